/*
 * Lets the user pick how many units of one item to buy, from 1 up to a purchase limit, and sends
 * that choice on to payment. init reads id, name, type, price and limit from the launching Intent.
 * Only when these pass validation does it wire the minus, plus and submit controls. onClick then
 * keeps orderNumber, the count label and the total in step. An OK result coming back from
 * PayOrderActivity is passed to this screen's caller, and the screen closes.
 */
package com.brameria.scar.ui.mine.b.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Locale;

/**
 * @Description: 支付
 */
public class SubmitOrdersActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_mark)
	private TextView tv_mark;
	@ViewInject(R.id.tv_purchase)
	private TextView tv_purchase;
	@ViewInject(R.id.bt_bubmit)
	private Button bt_bubmit;
	@ViewInject(R.id.tv_mony)
	private TextView tv_mony;
	@ViewInject(R.id.tv_reduction)
	private TextView tv_reduction;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;
	@ViewInject(R.id.tv_add)
	private TextView tv_add;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	/**
	 * Selected quantity. It starts at 1 and stays between 1 and limitnum, because both buttons
	 * check the bounds before changing it.
	 */
	private int orderNumber = 1;
	private Double price;
	private int limitnum;

	private String id;
	private String name;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_activity_submitorder);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		type = getIntent().getStringExtra("type");
		// Defaults to 1 when the extra is absent, which allows exactly one unit.
		limitnum = getIntent().getIntExtra("limitnum", 1);
		tv_mark.setText("1/" + limitnum);
		price = Double.parseDouble(getIntent().getStringExtra("price"));
		// Rejects a missing id, a non-positive price or a limit below 1. In that case the quantity
		// and submit listeners are never set, so only the back control responds.
		if (id == null || price == 0 || price < 0 || limitnum < 1) {
			ToastUtils.show("数据错误,无法进行更多操作");
		} else {
			tv_mony.setText("￥" + price);
			tv_reduction.setOnClickListener(this);
			tv_add.setOnClickListener(this);
			bt_bubmit.setOnClickListener(this);
		}
		tv_purchase.setText("( 限购" + limitnum + "张 )");
		titlebar_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reduction:
			// Decrement is allowed only while the count is 2 to limitnum, so it never drops below
			// 1.
			if (orderNumber > 1 && orderNumber < limitnum + 1) {
				tv_number.setText(--orderNumber + "");
				tv_mark.setText(orderNumber + "/" + limitnum);
				tv_mony.setText("￥" + String.format("%.2f", price * orderNumber));
			}
			break;
		case R.id.tv_add:
			// Increment is allowed only while the count is below limitnum. With limitnum 3 and
			// price 9.9, taps give 2 then 3, with totals ￥19.80 and ￥29.70, and a further tap does
			// nothing.
			if (orderNumber > 0 && orderNumber < limitnum) {
				tv_number.setText(++orderNumber + "");
				tv_mark.setText(orderNumber + "/" + limitnum);
				tv_mony.setText("￥" + String.format("%.2f", price * orderNumber));
			}
			break;
		case R.id.bt_bubmit:
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("name", name);
			bundle.putString("type", type);
			bundle.putInt("orderNumber", orderNumber);
			// Locale.US keeps a dot as the decimal separator in the value passed on, while the
			// totals on screen use the device locale.
			bundle.putString("totalPrice", String.format(Locale.US, "%.2f", price * orderNumber));
			SkipUtils.startForResult(this, PayOrderActivity.class, bundle);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is relayed, whatever its request code, so the caller also learns that the
		// purchase went through.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
