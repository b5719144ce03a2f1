/*
 * Hosts coupon lists in one container and switches between them with a radio group. init shows the
 * first fragment with replace. Each later check picks, or lazily creates, one of four fragments
 * into newFG. replaceFragment adds that fragment on first use or shows it again, then hides the
 * current one, so each fragment stays alive after it is first displayed. Activity results are
 * forwarded to whichever fragment is current.
 */
package com.brameria.scar.ui.mine.b.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.ui.mine.b.coupon.fragment.MyCouponOverdueFragment;
import com.brameria.scar.ui.mine.b.coupon.fragment.MyCouponUnUseFragment;
import com.brameria.scar.ui.mine.b.coupon.fragment.MyCouponUseFragment;
import com.brameria.scar.ui.mine.b.coupon.fragment.MySendFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.mycoupon_group)
	private RadioGroup mycoupon_group;
	@ViewInject(R.id.mycoupon_nouse)
	private RadioButton mycoupon_nouse;
	@ViewInject(R.id.mycoupon_use)
	private RadioButton mycoupon_use;
	@ViewInject(R.id.mycoupon_overdue)
	private RadioButton mycoupon_overdue;

	@ViewInject(R.id.mycoupon_give)
	private RadioButton mycoupon_give;

	private Fragment currentFG;
	private Fragment newFG;
	private MyCouponUseFragment use_fg1;
	private MyCouponUnUseFragment unUse_fg2;
	private MyCouponOverdueFragment overdue_fg3;
	private MySendFragment send_fg4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_coupon);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		use_fg1 = new MyCouponUseFragment();
		// currentFG must be set before any tab change, since replaceFragment hides it.
		currentFG = use_fg1;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.coupons_content, currentFG).commit();
		titlebar_left.setOnClickListener(this);
		mycoupon_group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// mycoupon_nouse selects use_fg1, the same fragment init shows first.
		case R.id.mycoupon_nouse:
			if (use_fg1 == null) {
				use_fg1 = new MyCouponUseFragment();
			}
			newFG = use_fg1;
			break;
		case R.id.mycoupon_use:
			if (unUse_fg2 == null) {
				unUse_fg2 = new MyCouponUnUseFragment();
			}
			newFG = unUse_fg2;
			break;
		case R.id.mycoupon_overdue:
			if (overdue_fg3 == null) {
				overdue_fg3 = new MyCouponOverdueFragment();
			}
			newFG = overdue_fg3;
			break;
		case R.id.mycoupon_give:
			if (send_fg4 == null) {
				send_fg4 = new MySendFragment();
			}
			newFG = send_fg4;
			break;
		default:
			break;
		}

		replaceFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情页由本页启动，结果交给当前的列表页刷新
		currentFG.onActivityResult(requestCode, resultCode, data);
	}

	private void replaceFragment() {
		// Checking the tab already on screen does nothing, so the same fragment is never shown and
		// hidden in one transaction.
		if (newFG != currentFG) {

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// A fragment added earlier is only hidden, so showing it again reuses the same
			// instance instead of creating it anew.
			if (newFG.isAdded()) {
				transaction.show(newFG);
			} else {
				transaction.add(R.id.coupons_content, newFG);
			}

			transaction.hide(currentFG).commit();
			// Updated after the commit so that the next switch and onActivityResult use the
			// fragment now on screen.
			currentFG = newFG;
		}
	}

}
