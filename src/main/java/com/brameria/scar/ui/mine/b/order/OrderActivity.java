/*
 * Runs the merchant order screen, which has three tabs (unpaid, paid, refund), each backed by its
 * own fragment. The radio group picks a fragment, and replaceFragment swaps it into order_content.
 * Fragments are created on first use, then shown and hidden rather than destroyed, so each keeps
 * its view and state while the activity lives. newFG and currentFG are shared between the two
 * switching methods. A payment result returned to this activity is rebroadcast on EventBus as a
 * PlayEvent.
 */
package com.brameria.scar.ui.mine.b.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.scar.R;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.PlayEvent;
import com.brameria.scar.play.wx.WXPlayActivity;
import com.brameria.scar.ui.mine.b.order.fragment.OrderNoPayFragment;
import com.brameria.scar.ui.mine.b.order.fragment.OrderPayFragment;
import com.brameria.scar.ui.mine.b.order.fragment.OrderRefundFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/***
 * 订单 商家
 *
 */
public class OrderActivity extends WXPlayActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.order_nopay)
	private RadioButton order_nopay;
	@ViewInject(R.id.order_pay)
	private RadioButton order_pay;
	@ViewInject(R.id.order_refund)
	private RadioButton order_refund;
	@ViewInject(R.id.order_group)
	private RadioGroup order_group;
	private OrderNoPayFragment noPay_fg1;
	private OrderPayFragment pay_fg2;
	private OrderRefundFragment refund_fg3;
	public LoadingDialog dialog;
	/**
	 * Target of the next switch: set by onCheckedChanged and read by replaceFragment.
	 */
	private Fragment newFG;
	/**
	 * Fragment now visible in order_content; it is the one hidden on the next switch.
	 */
	private Fragment currentFG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_order);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		dialog=new LoadingDialog(this);
		dialog.show();
		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		order_group.setOnCheckedChangeListener(this);
		noPay_fg1=new OrderNoPayFragment();
		currentFG=noPay_fg1;
		// The first fragment goes in with replace, so it counts as added; returning to the unpaid
		// tab later takes the show branch of replaceFragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.order_content, currentFG).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	/** 银联支付结果 (the order list's pay button), passed on as a PlayEvent */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.hasExtra("pay_result")) {
			// The event is true only when pay_result equals "success" in any letter case; "fail",
			// "cancel" or any other value all post false.
			EventBus.getDefault().post(new PlayEvent("success".equalsIgnoreCase(data.getStringExtra("pay_result"))));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.order_nopay:
			// Each tab's fragment is created only on its first selection and then reused, so
			// returning to a tab shows its old instance.
			if (noPay_fg1==null) {
				noPay_fg1=new OrderNoPayFragment();
			}
			newFG=noPay_fg1;
			break;
		case R.id.order_pay:
			if (pay_fg2==null) {
				pay_fg2=new OrderPayFragment();
			}
			newFG=pay_fg2;
			break;
		case R.id.order_refund:
			if (refund_fg3==null) {
				refund_fg3=new OrderRefundFragment();
			}
			newFG=refund_fg3;
			break;
		// An unknown id leaves newFG at its previous value.
		default:
			break;
		}
		replaceFragment();
	}
	/**
	 * 动态更改fragment的显示
	 */
	private void replaceFragment() {
		// Reselecting the visible tab does nothing. Example: on unpaid, tapping paid creates
		// pay_fg2, adds it and hides the unpaid fragment; tapping unpaid again shows the unpaid
		// fragment and hides pay_fg2.
		if (newFG != currentFG) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A fragment added earlier is only shown again; adding the same instance twice would
			// throw, and re-adding would also lose its state.
			if (newFG.isAdded()) {
				transaction.show(newFG);
			} else {
				transaction.add(R.id.order_content, newFG);
			}
			transaction.hide(currentFG).commit();
			// Updated after commit so the next switch hides the fragment now on screen.
			currentFG = newFG;
		}
	}
}
