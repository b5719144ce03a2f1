/*
 * Payment page shown after a merchant order is submitted. init reads the order fields from the
 * intent; the radio buttons set paytype; submit validates, then creates the order on the server.
 * The returned order number drives the chosen channel: 0 fetches signed data and calls alipay, 1
 * fetches a UnionPay tn and launches the UnionPay plugin, 2 calls doPay. These three are inherited
 * from WXPlayActivity or called through the UnionPay library. Outcomes arrive as PlayEvents on
 * EventBus, where success sets RESULT_OK and closes the page. The activity registers on the bus in
 * init and unregisters in onDestroy.
 */
package com.brameria.scar.ui.mine.b.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.event.PlayEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.play.wx.WXPlayActivity;
import com.brameria.scar.ui.mine.b.order.response.OrderPlayResponse;
import com.brameria.scar.ui.mine.b.order.response.OrderTnResponse;
import com.brameria.scar.ui.mine.b.order.response.ZfcResponse;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/***
 * 提交订单后的支付页面 ----商家
 *
 */
public class PayOrderActivity extends WXPlayActivity implements View.OnClickListener {
	@ViewInject(R.id.rb_zhifubao)
	private RadioButton rb_zhifubao;
	@ViewInject(R.id.rb_yinlian)
	private RadioButton rb_yinlian;
	@ViewInject(R.id.rb_weixin)
	private RadioButton rb_weixin;
	@ViewInject(R.id.bt_submitorder)
	private Button bt_submitorder;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_mony)
	private TextView tv_mony;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;

	/**
	 * id is sent as otherId, and type is passed to the server as the given string.
	 */
	private String id, name, type;
	private int num;
	/**
	 * Parsed from the "totalPrice" extra; parseDouble throws if that extra is missing or not a
	 * number.
	 */
	private Double money;
	/**
	 * Starts at 0, the same value as the Alipay choice, until a radio button is clicked.
	 */
	private int paytype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_activity_payorder);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		type = getIntent().getStringExtra("type");
		num = getIntent().getIntExtra("orderNumber", 0);
		money = Double.parseDouble(getIntent().getStringExtra("totalPrice"));
		tv_number.setText(num + "");
		tv_mony.setText("￥" + money);

		// On bad data only a toast appears and no listener is attached, so every button on the
		// page stays inert. Example: orderNumber 0 triggers this branch.
		if (id == null || num == 0 || money == 0 || num < 0 || money < 0) {
			ToastUtils.show("订单数据错误");
		} else {
			titlebar_left.setOnClickListener(this);
			rb_weixin.setOnClickListener(this);
			rb_yinlian.setOnClickListener(this);
			rb_zhifubao.setOnClickListener(this);
			bt_submitorder.setOnClickListener(this);
		}
		// Registered even when the data is invalid; onDestroy always unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.rb_zhifubao:
			paytype = 0;
			break;
		case R.id.rb_yinlian:
			paytype = 1;
			break;
		case R.id.rb_weixin:
			paytype = 2;
			break;
		case R.id.bt_submitorder:
			// Requires a logged-in user, whose id is sent as UuserId.
			if (App.userBean != null && App.userBean.id != null) {
				if (id == null) {
					ToastUtils.show("券ID为空");
				} else if (type == null) {
					ToastUtils.show("订单类型为空");
				} else if (name == null) {
					ToastUtils.show("券名为空");
				} else if (money < 0) {
					ToastUtils.show("总额为负数");
				} else if (num < 1) {
					ToastUtils.show("订单数量小于1");
				} else if (paytype == -1) {
					ToastUtils.show("支付类型不可为空");
				} else {
					getData();
				}
			} else {
				ToastUtils.show("用户ID为空");
			}
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void getData() {
		if (App.userBean != null) {
			LogUtils.i("userid", "userid=" + App.userBean.id);
			Map<String, String> map = new HashMap<>();
			map.put("num", num + "");
			LogUtils.i(">>>>>>>>>>>>num=" + num);
			// Double's text form is sent, e.g. 99 becomes "99.0".
			map.put("money", "" + money);
			map.put("paytype", paytype + "");
			map.put("name", name);
			map.put("type", type);
			map.put("otherId", id);
			map.put("UuserId", App.userBean.id);
			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_insertUserOrder, new OrderPlayResponse(),
					new LoadingCallBack(this) {
						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								// Any exception, e.g. a response without user, posts a failed
								// PlayEvent, which shows the failure toast.
								try {
									OrderPlayResponse response = (OrderPlayResponse) t;
									// paytype is read when the response arrives, so a radio click
									// made during the request picks the channel.
									switch (paytype) {
									case 0:
										sendData(response.user.orderNum);
										break;
									case 1:
										unplay(response.user.orderNum, money + "");
										break;
									case 2:
										doPay(money + "", response.user.orderNum);
										break;
									}
								} catch (Exception e) {
									EventBus.getDefault().post(new PlayEvent(false));
								}
							}
						}
					}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	/***
	 * 支付宝支付
	 * 
	 * @param orderNum
	 */
	private void sendData(String orderNum) {
		// Requests Alipay sign data for the new order; the returned payLink goes to alipay.
		Map<String, Object> map = new HashMap<>();
		map.put("orderNum", orderNum);
		map.put("money", money + "");
		map.put("name", name);
		map.put("type", type);
		map.put("otherId", id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.alipay_getSignData, new ZfcResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							ZfcResponse response = (ZfcResponse) t;
							alipay(response.payLink);
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/**
	 * orderId here is the order number from the create response, and totalFee is the same money
	 * text.
	 */
	private void unplay(String orderId, String totalFee) {
		Map<String, Object> map = new HashMap<>();
		map.put("userId", App.userBean.id);
		map.put("type", "2");
		map.put("totalFee", totalFee);
		map.put("orderId", orderId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.pay_getAcpSignData, new OrderTnResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							OrderTnResponse response = (OrderTnResponse) t;
							ToastUtils.show("TN=" + response.tn);
							LogUtils.i("TN=" + response.tn);
							// An empty tn launches nothing and leaves the user on this page.
							if (!TextUtils.isEmpty(response.tn)) {
								UPPayAssistEx.startPayByJAR(PayOrderActivity.this, PayActivity.class, null, null,
										response.tn, "00");
							}
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Without data the page closes; "success" maps to true, while
		// "fail" and "cancel" both map to false.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String str = data.getExtras().getString("pay_result");
				if (!TextUtils.isEmpty(str)) {
					PlayEvent event = null;
					if (str.equalsIgnoreCase("success")) {
						event = new PlayEvent(true);
					} else if (str.equalsIgnoreCase("fail")) {
						event = new PlayEvent(false);
					} else if (str.equalsIgnoreCase("cancel")) {
						event = new PlayEvent(false);
					}
					EventBus.getDefault().post(event);
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * EventBus delivers each PlayEvent here by method name while the activity is registered. On
	 * failure the page stays open so the user can try again.
	 */
	public void onEvent(PlayEvent event) {
		if (event.isSuccess) {
			ToastUtils.show("支付成功");
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtils.show("支付失败");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering drops the bus's reference to this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
