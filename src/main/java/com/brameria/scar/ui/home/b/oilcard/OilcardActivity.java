/*
 * Oil card screen: onCreate inflates the layout, injects views and registers this activity as
 * click listener for its buttons and rows; onClick then dispatches by view id. The plus and minus
 * buttons step the recharge amount by 100 and redraw it with a currency sign, the three rows open
 * other activities, and the two type buttons record a type code.
 */
package com.brameria.scar.ui.home.b.oilcard;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OilcardActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_record_money)
	private TextView tv_record_money;
	@ViewInject(R.id.rl_transact)
	private RelativeLayout rl_transact;
	@ViewInject(R.id.rl_record)
	private RelativeLayout rl_record;
	@ViewInject(R.id.rl_supervise)
	private RelativeLayout rl_supervise;
	@ViewInject(R.id.tv_add)
	private TextView tv_add;
	@ViewInject(R.id.tv_reduce)
	private TextView tv_reduce;
	@ViewInject(R.id.rg_type1)
	private RadioButton rg_type1;
	@ViewInject(R.id.rg_type2)
	private RadioButton rg_type2;
	@ViewInject(R.id.tv_add_oilcard)
	private TextView tv_add_oilcard;
	@ViewInject(R.id.tv_oil_92)
	private TextView tv_oil_92;
	@ViewInject(R.id.tv_oil_95)
	private TextView tv_oil_95;
	@ViewInject(R.id.tv_recharge_now)
	private TextView tv_recharge_now;// 充值操作
	/**
	 * Starts at 0 and moves in steps of 100; the minus button never takes it below 0.
	 */
	private int record_money;// 充值金额
	/**
	 * Set to "1" or "2" by the type buttons; null until one of them is tapped.
	 */
	private String rg_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_oilcard);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// Only these views react; tv_record_money and the two oil-grade labels get no listener.
		titlebar_left.setOnClickListener(this);
		rl_transact.setOnClickListener(this);
		rl_record.setOnClickListener(this);
		rl_supervise.setOnClickListener(this);
		tv_reduce.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		rg_type1.setOnClickListener(this);
		rg_type2.setOnClickListener(this);
		tv_add_oilcard.setOnClickListener(this);
		tv_recharge_now.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			// No upper limit: each tap adds 100, e.g. three taps from 0 show ￥300.
			record_money += 100;
			tv_record_money.setText("￥" + record_money);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.rl_transact:
			SkipUtils.start(this, TransactCardActivity.class);
			break;
		case R.id.rl_record:
			SkipUtils.start(this, RecordActivity.class);
			break;
		case R.id.rl_supervise:
			SkipUtils.start(this, SuperviseActivity.class);
			break;
		case R.id.tv_add_oilcard:
			ToastUtils.show(" 添加油卡");
			break;
		case R.id.rg_type1:
			ToastUtils.show("充值类型1");
			rg_type = "1";
			break;
		case R.id.rg_type2:
			ToastUtils.show("充值类型2");
			rg_type = "2";
			break;
		case R.id.tv_reduce:
			// The > 99 check keeps the amount from going negative: at 100 it drops to 0, at 0 it
			// stays 0.
			if (record_money > 99) {
				record_money -= 100;
			}
			tv_record_money.setText("￥" + record_money);
			break;
		case R.id.tv_recharge_now:
			ToastUtils.show(" 立即充值");
			break;
		default:
			break;
		}
	}
}
