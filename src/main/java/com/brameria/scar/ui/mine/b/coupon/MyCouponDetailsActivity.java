/*
 * Shows one of the user's coupons, loaded with the id and orderId from the starting intent.
 * getData fills the views from the first returned record. Without sendCoupon, a coupon in state
 * "0" gets its QR code and can be gifted, and any other state shows the redeemed view. Clicks open
 * gifting, the coupon or insurance details, or the review screen. Those screens report back
 * through onActivityResult, which either finishes with RESULT_OK or reloads.
 */
package com.brameria.scar.ui.mine.b.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.car.InsuranceExtraDetailsActivity;
import com.brameria.scar.ui.mine.b.assess.AssessActivity;
import com.brameria.scar.ui.mine.b.coupon.bean.MyCouponBean;
import com.brameria.scar.ui.mine.b.coupon.response.MyCouponResponse;
import com.brameria.scar.ui.search.SearchFriendActivity;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class MyCouponDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.titlebar_rightText)
	private TextView titlebar_rightText;
	@ViewInject(R.id.tv_shop_name)
	private TextView tv_shop_name;
	@ViewInject(R.id.tv_shop_address)
	private TextView tv_shop_address;
	@ViewInject(R.id.ll_verification)
	private LinearLayout ll_verification;
	@ViewInject(R.id.ll_verification_ok)
	private LinearLayout ll_verification_ok;
	@ViewInject(R.id.tv_seedetails)
	private TextView seedetails;
	@ViewInject(R.id.tv_mony)
	private TextView tv_mony;
	@ViewInject(R.id.tv_number)
	private TextView number;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_evaluation)
	private TextView tv_evaluation;
	@ViewInject(R.id.im_qrcode)
	private ImageView im_qrcode;
	@ViewInject(R.id.ll_out)
	private LinearLayout ll_out;

	@ViewInject(R.id.tv_content)
	private TextView tv_content;

	private MyCouponBean bean;
	private String id, orderId;
	/**
	 * Used both as the request code when the review screen is opened and as the result code that
	 * onActivityResult treats as a finished review.
	 */
	public static int EVALUATION = 3;

	/**
	 * Read once in init; besides hiding views there, it stops getData from showing the redeemed
	 * view or enabling gifting.
	 */
	private boolean sendCoupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_coupon_suseable);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		id = getIntent().getStringExtra("id");
		orderId = getIntent().getStringExtra("orderId");
		sendCoupon = getIntent().getBooleanExtra("sendCoupon", false);

		titlebar_left.setOnClickListener(this);
		im_qrcode.setOnClickListener(this);

		seedetails.setOnClickListener(this);

		// 从转赠的优惠券进来时隐藏转赠按钮和核销视图
		if (sendCoupon) {
			titlebar_rightText.setVisibility(View.GONE);
			ll_verification.setVisibility(View.GONE);

			ll_verification_ok.setVisibility(View.GONE);
		}
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			Bundle bundle = new Bundle();
			// orderId here is the loaded record's id, not the orderId taken from the intent.
			bundle.putString("PcouponId", bean.PcouponId);
			bundle.putString("orderId", bean.id);
			SkipUtils.startForResult(this, SearchFriendActivity.class, bundle);
			break;
		case R.id.tv_seedetails:
			Bundle bundle2= new Bundle();
			bundle2.putString("id", bean.PcouponId);
			// Type "0" opens coupon details and type "3" opens insurance extra details, both with
			// the coupon id; any other type ignores the click.
			if ("0".equals(bean.type)) {
				SkipUtils.start(this, CouponDetailsActivity.class,bundle2);
			} else if ("3".equals(bean.type)) {
				SkipUtils.start(this, InsuranceExtraDetailsActivity.class,bundle2);
			}
			break;
		case R.id.tv_evaluation:
			Bundle bundle1 = new Bundle();
			bundle1.putString("PcouponId", bean.PcouponId);
			bundle1.putString("merId", bean.merchantId);
			// type was copied from bean.type in the same callback that set this click listener.
			bundle1.putString("type", type);
			bundle1.putString("orderId", orderId);
			SkipUtils.startForResult(this, AssessActivity.class, bundle1,
					EVALUATION);

			break;
		default:
			break;
		}
	}

	/** 获取数据 */
	private void getData() {
		// If App.userBean is null, no request is sent and the views keep their layout state.
		if (App.userBean != null) {
			LogUtils.i("userid", "userid=" + App.userBean.id);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", App.userBean.id);
			map.put("orderId", orderId);
			map.put("id", id);
			XUtilsHelper helper = new XUtilsHelper(new NetParams(
					NetURL.user_selectUserCouponOrder,
					new MyCouponResponse(), new LoadingCallBack(this) {
						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								MyCouponResponse response = (MyCouponResponse) t;
								// 只展示返回列表中的第一条
								bean = response.list.isEmpty() ? null : response.list.get(0);

								// An empty list leaves bean null, so none of the views below are
								// filled.
								if (bean != null) {
									// Any state other than "0" counts as used and shows the
									// redeemed view, unless sendCoupon hides it; state "0" shows
									// the QR code.
									if (!sendCoupon && !"0".equals(bean.orderstate)) {
										useAble(false);
									} else {
										// Only state "0" with a non-empty image loads the QR code;
										// with sendCoupon, a coupon in another state reaches this
										// branch but skips the load.
										if ("0".equals(bean.orderstate)
												&& !TextUtils
														.isEmpty(bean.image)) {
											// Drawn as a square whose side is
											// ScreenUtils.getWidth() minus DensityUtils.dp2px(60);
											// for example, if those return 1080 and 180, the image
											// is resized and center-cropped to 900 by 900.
											Picasso.with(
													MyCouponDetailsActivity.this)
													.load(bean.image)
													.resize(ScreenUtils
															.getWidth()
															- DensityUtils
																	.dp2px(60),
															ScreenUtils
																	.getWidth()
																	- DensityUtils
																			.dp2px(60))
													.centerCrop()
													.into(im_qrcode);
										}
									}
									// Only coupon type "0" in state "0" can be gifted, and not with
									// sendCoupon; the right title button gets its listener only then.
									if (!sendCoupon && "0".equals(bean.coupontype)
											&& "0".equals(bean.orderstate)) {
										// titlebar_right gets a click listener only here, so for
										// any other coupon tapping it does nothing.
										titlebar_rightText.setText("转赠好友");
										titlebar_right
												.setOnClickListener(MyCouponDetailsActivity.this);
									}
									type = bean.type;
									tv_shop_name.setText(bean.name);
									tv_shop_address.setText(bean.address);
									tv_mony.setText("￥" + bean.money);
									number.setText("保险优惠码：" + bean.safeOrder);
									tv_time.setText("有效期至：" + bean.toTime);

									// A pjnum of "1" takes the already-reviewed path through
									// setTVEvaluation; any other value lets a click open the
									// review screen.
									if ("1".equals(response.user.pjnum)) {
										setTVEvaluation();
									} else {
										tv_evaluation
												.setOnClickListener(MyCouponDetailsActivity.this);
									}
									ll_out.setVisibility(View.VISIBLE);
								}
							} else {
								// A null result closes the screen instead of leaving it empty.
								finish();
							}
						}
					}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	private String type;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from any started screen is passed up to the caller and closes this one;
		// requestCode is not checked, so results are told apart only by resultCode.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (resultCode == EVALUATION) {// 评价成功
			getData();// 刷新
			setResult(RESULT_OK);
		}
	}

	/** 标记为已评价 */
	public void setTVEvaluation() {
		tv_evaluation.setText("已评价");
		// Replaces the listener set in getData, so later taps only show a toast and no longer open
		// the review screen.
		tv_evaluation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.show("已评价");
			}
		});
	}

	/**
	 * false shows the redeemed view and the review link and hides the right title button; true
	 * shows the redemption view and hides the review link.
	 */
	private void useAble(Boolean usable) {

		if (usable) {
			ll_verification.setVisibility(View.VISIBLE);
			ll_verification_ok.setVisibility(View.GONE);
			tv_evaluation.setVisibility(View.GONE);
		} else {
			ll_verification_ok.setVisibility(View.VISIBLE);
			ll_verification.setVisibility(View.GONE);
			tv_evaluation.setVisibility(View.VISIBLE);
			titlebar_right.setVisibility(View.GONE);
		}
	}

}
