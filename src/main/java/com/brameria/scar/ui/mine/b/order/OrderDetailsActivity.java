/*
 * Shows one order's details, fetched from the server by the order id and type passed in the
 * intent, and offers one action button. The button's label (setBT) and action (clickBT) both
 * depend on orderstate: 1 requests a refund, 2 opens the evaluation screen for a result, 5 and 6
 * open the item again to buy it; any other state hides the button. The intent must carry id, type
 * and orderstate, or the screen shows a toast and closes before any request is sent. The detail
 * response fills bean and merId, which the refund check and the evaluation screen later read. A
 * returned evaluation sets RESULT_OK for this screen's caller and reloads the details.
 */
package com.brameria.scar.ui.mine.b.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.car.InsuranceExtraDetailsActivity;
import com.brameria.scar.ui.mine.b.assess.AssessActivity;
import com.brameria.scar.ui.mine.b.coupon.MyCouponDetailsActivity;
import com.brameria.scar.ui.mine.b.order.bean.OrderDetailsBean;
import com.brameria.scar.ui.mine.b.order.response.OrderDetailsResponse;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/***
 * 订单详情
 *
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_num)
	private TextView tv_num;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.rl_todetails)
	private RelativeLayout rl_todetails;
	@ViewInject(R.id.rl_toinsurance_detials)
	private RelativeLayout rl_toinsurance_detials;

	@ViewInject(R.id.tv_nowprice)
	private TextView tv_nowprice;
	@ViewInject(R.id.tv_oldprice)
	private TextView tv_oldprice;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_brief)
	private TextView tv_brief;
	@ViewInject(R.id.tv_ordernumber)
	private TextView tv_ordernumber;
	@ViewInject(R.id.tv_createTime)
	private TextView tv_createTime;
	@ViewInject(R.id.tv_name_insurance)
	private TextView tv_name_insurance;
	@ViewInject(R.id.tv_insurance_money)
	private TextView tv_insurance_money;

	@ViewInject(R.id.tv_rb_nb)
	private TextView tv_rb_nb;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.im)
	private ImageView im;
	@ViewInject(R.id.rb)
	private RatingBar rb;
	
	@ViewInject(R.id.bt)
	private Button bt;
	@ViewInject(R.id.ll_out)
	private LinearLayout ll_out;
	@ViewInject(R.id.tv_useable)
	private TextView tv_useable;
	//订单id
	private String id;
	//优惠券id
	private String PcouponId;
	/**
	 * Filled only when the detail response arrives: from merId for type 0 and from
	 * companyAddressId for type 3. It stays null for other types and is passed as it is to the
	 * evaluation screen.
	 */
	private String merId;
	//类型  买车优惠券、车险、组合、保险优惠券-0、1、2、3
	private int type;
	/**
	 * Selects the button: 1, 2, 5 and 6 are handled; -1 means the extra was missing.
	 */
	private int orderstate;
	/**
	 * Null until the detail request succeeds; the refund path requires it.
	 */
	private OrderDetailsBean bean;
	
	/**
	 * Rebuilt on each click that starts another screen.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_orderdetails);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		id=getIntent().getStringExtra("id");
		PcouponId=getIntent().getStringExtra("PcouponId");
		// -1 is the missing marker for both ints, so no real type or state may use -1.
		type=getIntent().getIntExtra("type", -1);
		orderstate=getIntent().getIntExtra("orderstate", -1);
		// Checked in order: id, then type, then state. Each failure returns right after finish, so
		// no listeners are set and no request is sent.
		if (TextUtils.isEmpty(id)) {
			ToastUtils.show("订单ID为空");
			finish();
			return;
		}else if (type==-1) {
			ToastUtils.show("订单种类为空");
			finish();
			return;
		}else if (orderstate==-1) {
			ToastUtils.show("订单状态为空");
			finish();
			return;
		}else if (orderstate==1) {
			tv_useable.setVisibility(View.VISIBLE);
		}
		//设置中划线
		tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		titlebar_left.setOnClickListener(this);
		rl_todetails.setOnClickListener(this);
		bt.setOnClickListener(this);
		// The button's label and visibility depend only on orderstate, so they are set before the
		// details load.
		setBT();
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.bt:
			clickBT();
			break;
		case R.id.rl_todetails:
			toDetails();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches resultCode, not requestCode, against EVALUATION. On a match this screen's own
		// result becomes RESULT_OK so its caller learns of the change, and the details are fetched
		// again.
		if (resultCode==MyCouponDetailsActivity.EVALUATION) {
			setResult(RESULT_OK);
			getData();
		}
	}
	
	private void getData() {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		// type is sent as text, e.g. 3 becomes "3".
		map.put("type", type+"");
		LogUtils.i(type+"订单详情请求参数");
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUserOrderXx, new OrderDetailsResponse(), new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T t) {
				// A null result changes nothing, and ll_out stays hidden because it is made
				// visible only here.
				if (t != null) {
					OrderDetailsResponse response = (OrderDetailsResponse) t;
					bean=response.user;
					tv_name.setText(bean.name);
					if (type==0) {
						//优惠券
						merId=response.user.merId;
					}else if (type==3) {
						//保险
						merId=response.user.companyAddressId;
					}
					// xstar is parsed as a float; a value that does not parse is caught and the
					// rating is left as it was. Example: "4" sets a rating of 4 and shows "4.0".
					try {
						if (!TextUtils.isEmpty(bean.xstar)) {
							rb.setRating(Float.valueOf(bean.xstar));
							tv_rb_nb.setText(Float.valueOf(bean.xstar)+"");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					tv_nowprice.setText("￥:"+bean.nowprice);
					tv_oldprice.setText("￥:"+bean.oldprice);
					tv_address.setText("地址:"+bean.address);
					tv_brief.setText(bean.brief);
					tv_ordernumber.setText("订单号:"+bean.orderNum);
					tv_createTime.setText("订单时间:"+bean.createTime);
					tv_num.setText("数量:"+bean.num);
					tv_money.setText("￥"+bean.money);
					// Loads the merchant image at 80dp square, center-cropped, with a placeholder
					// while loading.
					Picasso.with(OrderDetailsActivity.this).load(bean.merimage).resize(DensityUtils.dp2px(80), DensityUtils.dp2px(80)).placeholder(R.drawable.s_find_item).centerCrop().into(im);
					ll_out.setVisibility(View.VISIBLE);
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);	
	}
	
	private void refundData() {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		// No response object is given, so any non-null result is taken as success: toast,
		// RESULT_OK, finish.
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_updateUserOrderMoney, new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					ToastUtils.show("申请退款已提交");
					setResult(RESULT_OK);
					finish();
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);	
	}
	private void clickBT() {
		switch (orderstate) {
		case 1://退款
			// Requires the details to have loaded; tapping before the response arrives only shows
			// the status toast.
			if (bean!=null && bean.id!=null && orderstate==1) {
				refundData();
			}else{
				ToastUtils.show("订单状态有误");
			}
			break;
		case 2://评论
			bundle=new Bundle();
			bundle.putString("PcouponId", PcouponId);
			bundle.putString("merId", merId);
			bundle.putString("orderId", id);
			// type goes to the evaluation screen as a string, and the result comes back through
			// onActivityResult.
			bundle.putString("type", type+"");
			SkipUtils.startForResult(this, AssessActivity.class, bundle, MyCouponDetailsActivity.EVALUATION);
			break;
		// States 5 and 6 share the buy-again path.
		case 5://再次购买
		case 6://再次购买
			bundle=new Bundle();
			// The coupon id is passed under the key "id", the key both detail screens are given
			// here.
			bundle.putString("id", PcouponId);
			if (type==0) {
				//买车优惠券详情
				SkipUtils.start(this, CouponDetailsActivity.class, bundle);
			}else if (type==1) {
				//车险详情
				ToastUtils.show("保险详情");
			}else if (type==2) {
				//组合套餐详情
				ToastUtils.show("组合套餐详情");
			}else if (type==3) {
				//保险优惠券详情
				ToastUtils.show("保险优惠券详情");
				// For type 3 the toast is shown and the insurance coupon detail screen opens;
				// types 1 and 2 only show a toast.
				SkipUtils.start(this, InsuranceExtraDetailsActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}
	
	private void toDetails() {
		bundle=new Bundle();
		bundle.putString("id", PcouponId);
		// Type 1 and unknown types fall to default and open nothing.
		switch (type) {
		case 0:
			LogUtils.i("买车优惠券详情");
			SkipUtils.start(this, CouponDetailsActivity.class, bundle);//买车优惠券详情
			break;
		case 2:
			ToastUtils.show("组合套餐");
			//组合套餐详情
			break;
		case 3:
			LogUtils.i("保险优惠券详情");
			//保险优惠券详情
			SkipUtils.start(this, InsuranceExtraDetailsActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	
	private void setBT() {
		switch (orderstate) {
		case 1://退款
			bt.setText("申请退款");
			break;
		case 2://评论
			bt.setText("评价");
			break;
		case 5://再次购买
			bt.setText("再次购买");
			break;
		case 6://再次购买
			bt.setText("再次购买");
			break;
		// Every other state, including -1, hides the button, so clickBT is never reached for it.
		default:
			bt.setVisibility(View.GONE);
			break;
		}
	}
	
}
