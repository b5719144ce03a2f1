/*
 * Binds a list of OrderBean orders to rows and turns each row's button into the action for that
 * order's orderstate. Unpaid orders get a pay action, used orders an evaluate action, and the rest
 * a plain status label. Tapping the row body opens OrderDetailsActivity. Payment and evaluation
 * each post a request through the hosting OrderActivity's sendRequest, then act in a
 * LoadingCallBack once a response object arrives, so the context passed in must be an
 * OrderActivity. The fields type, orderId, pcouponId and bundle are written by a tap and read by
 * its callback, so they reflect whichever row was tapped last.
 */
package com.brameria.scar.ui.mine.b.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.assess.AssessActivity;
import com.brameria.scar.ui.mine.b.coupon.MyCouponDetailsActivity;
import com.brameria.scar.ui.mine.b.order.OrderActivity;
import com.brameria.scar.ui.mine.b.order.OrderDetailsActivity;
import com.brameria.scar.ui.mine.b.order.bean.OrderBean;
import com.brameria.scar.ui.mine.b.order.fragment.OrderNoPayFragment;
import com.brameria.scar.ui.mine.b.order.response.OrderDetailsResponse;
import com.brameria.scar.ui.mine.b.order.response.OrderTnResponse;
import com.brameria.scar.ui.mine.b.order.response.ZfcResponse;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderLVAdapter extends MyAdapter {

	private ArrayList<OrderBean> list;

	/**
	 * Cast from the constructor's Context. It supplies inflation, resources, request sending and
	 * the payment entry points.
	 */
	private OrderActivity activity;

	/**
	 * Overwritten on every getView call, so it holds the order number of the most recently bound
	 * row, not of a tapped one.
	 */
	private String orderNum;// 订单号

	private String pcouponId;

	private int type;

	private String orderId;

	private Bundle bundle;

	/**
	 * Replaces the list reference only; getCount and getView read the new list on their next call.
	 */
	public void setList(ArrayList<OrderBean> list) {
		this.list = list;
	}

	public OrderLVAdapter(Context context, ArrayList<OrderBean> list) {
		this.list = list;
		this.activity = (OrderActivity) context;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows are inflated and get their view lookups cached in a ViewHolder tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.s_item_mine_order_coupons, null);
			holder.bt = (Button) convertView.findViewById(R.id.bt);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_orderNum = (TextView) convertView.findViewById(R.id.tv_orderNum);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_showtype = (TextView) convertView.findViewById(R.id.tv_showtype);
			holder.rl_aroundall = (RelativeLayout) convertView.findViewById(R.id.rl_aroundall);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so that the click listeners below capture this row's bean, not whatever position
		// the view is later rebound to.
		final OrderBean bean = list.get(position);
		holder.tv_name.setText(bean.name);
		orderNum = bean.orderNum;
		holder.tv_orderNum.setText("订单号：" + orderNum);
		holder.tv_money.setText("￥" + bean.money);
		holder.tv_time.setText(bean.createTime);
		holder.tv_num.setText(bean.num);
		holder.rl_aroundall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toOrderDetails(bean);
			}
		});
		// Rows are recycled: a reused view starts with the button shown and no state label.
		holder.tv_showtype.setVisibility(View.GONE);
		holder.bt.setVisibility(View.VISIBLE);
		// Going by the labels set, the states are 0 pay, 1 unused, 2 evaluate, 3 evaluated, 4
		// expired, 5 refunding, 6 refunded and 7 gifted.
		switch (bean.orderstate) {
		case 0:
			holder.bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stores the row's otherId and type in OrderNoPayFragment's static fields
					// before any payment path starts, so those fields hold the last unpaid order
					// tapped.
					OrderNoPayFragment.pcouponId = bean.otherId;
					OrderNoPayFragment.pcouponIdType = bean.type;
					// paytype "0" requests Alipay sign data and "1" a UnionPay transaction number.
					// "2" hands the amount and order number to activity.doPay. Any other value
					// does nothing.
					if ("0".equals(bean.paytype)) {
						sendZFBData(bean);
					} else if ("1".equals(bean.paytype)) {
						unplay(bean.orderNum, bean.money + "");
					} else if ("2".equals(bean.paytype)) {
						ToastUtils.show("微信支付");
						activity.doPay(bean.money + "", bean.orderNum);
					}

				}
			});
			break;
		case 1:
			setBT("未使用", holder.tv_showtype, holder.bt);
			// Unused and later states swap the button for a label; for unused orders the shown
			// time becomes the payment time.
			holder.tv_time.setText(bean.payTime);
			break;
		case 2:
			holder.bt.setText("评价");
			holder.tv_time.setText(bean.useTime);
			holder.bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Kept in a field because the asynchronous getData callback reads it when it
					// builds the evaluation bundle.
					pcouponId = bean.otherId;
					getData(bean);
				}
			});
			break;
		case 3:
			setBT("已评价", holder.tv_showtype, holder.bt);
			break;
		case 4:
			setBT("已过期", holder.tv_showtype, holder.bt);
			break;
		case 5:
			setBT("退款中", holder.tv_showtype, holder.bt);
			break;
		case 6:
			setBT("已退款", holder.tv_showtype, holder.bt);
			// Only refunded rows set the label colour, to grey.
			holder.tv_showtype.setTextColor(activity.getResources().getColor(R.color.s_grey_light));
			// 使用的时间替换成是退款的时间
			holder.tv_time.setText(bean.quitTime);
			break;
		case 7:
			setBT("已赠送", holder.tv_showtype, holder.bt);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Shows the status text and hides the action button; the reset before the switch undoes this
	 * when the view is reused.
	 */
	private void setBT(String st, TextView tv, Button bt) {
		tv.setText(st);
		tv.setVisibility(View.VISIBLE);
		bt.setVisibility(View.GONE);
	}

	private void toOrderDetails(OrderBean bean) {
		Bundle bundle = new Bundle();
		bundle.putString("id", bean.id);
		bundle.putInt("type", bean.type);
		bundle.putInt("orderstate", bean.orderstate);
		// The key is spelled PcouponId with a capital P, the same as in the evaluation bundle
		// below.
		bundle.putString("PcouponId", bean.otherId);
		SkipUtils.startForResult(activity, OrderDetailsActivity.class, bundle);
	}

	private class ViewHolder {
		private TextView tv_num;
		private TextView tv_name;
		private TextView tv_orderNum;
		private TextView tv_time;
		private TextView tv_showtype;
		private TextView tv_money;
		private RelativeLayout rl_aroundall;
		private Button bt;
	}

	/** 获取评价数据 */
	private void getData(OrderBean bean) {

		Map<String, String> map = new HashMap<String, String>();
		// type and orderId go into fields, not locals, because the callback below reads them after
		// the request returns.
		this.type = bean.type;
		this.orderId = bean.id;
		map.put("id", orderId);
		map.put("type", type + "");

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUserOrderXx, new OrderDetailsResponse(),
				new LoadingCallBack(activity) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							OrderDetailsResponse response = (OrderDetailsResponse) t;
							bundle = new Bundle();
							bundle.putString("PcouponId", pcouponId);
							// Type 0 takes merId from user.merId and type 3 from companyAddressId;
							// other types send no merId.
							if (type == 0) {
								bundle.putString("merId", response.user.merId);
							} else if (type == 3) {
								bundle.putString("merId", response.user.companyAddressId);
							}
							bundle.putString("type", type + "");
							bundle.putString("orderId", orderId);

							// Started with MyCouponDetailsActivity.EVALUATION as the request code,
							// so the result reaches the hosting activity under that code.
							SkipUtils.startForResult(activity, AssessActivity.class, bundle, MyCouponDetailsActivity.EVALUATION);
						}
					}

				}));
		helper.addParams(map);
		activity.sendRequest(helper);

	}

	// 银联支付
	private void unplay(String orderId, String totalFee) {
		Map<String, Object> map = new HashMap<String, Object>();
		/** 用户id */
		map.put("userId", App.userBean.id);
		// The payment type is fixed at "2" for this UnionPay request.
		map.put("type", "2");
		/** 订单费用 */
		map.put("totalFee", totalFee);
		/** 业务id */
		map.put("orderId", orderId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.pay_getAcpSignData, new OrderTnResponse(), new LoadingCallBack(activity) {
			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					OrderTnResponse response = (OrderTnResponse) t;
					ToastUtils.show("TN=" + response.tn);
					LogUtils.i("TN=" + response.tn);
					// An empty transaction number skips the payment launch, though the toast and
					// log above still run.
					if (!TextUtils.isEmpty(response.tn)) {
						UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, response.tn, "00");
					}
				}
			}
		}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}

	/** 支付宝支付 */
	private void sendZFBData(final OrderBean bean) {

		// Every value is sent as a string; money and type are turned into strings by
		// concatenation.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderNum", bean.orderNum);
		map.put("money", bean.money + "");
		map.put("name", bean.name);
		map.put("type", bean.type + "");
		map.put("otherId", bean.otherId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.alipay_getSignData, new ZfcResponse(), new LoadingCallBack(activity) {

			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					ZfcResponse response = (ZfcResponse) t;
					// Hands the returned payLink to the hosting activity, which carries out the
					// Alipay step.
					activity.alipay(response.payLink);

				}
			}

		}));

		helper.addParams(map);
		activity.sendRequest(helper);
	}

}
