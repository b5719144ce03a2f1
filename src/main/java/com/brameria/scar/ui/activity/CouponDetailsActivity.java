/*
 * Shows one coupon's detail screen: the id from the launching Intent is sent to the coupon
 * endpoint, and the response fills prices, shop details, a car-style grid, a notes list and an
 * image pager. Every click handler except back is attached only after a response with a coupon
 * arrives, so onClick can read bean without a null check. Collection state lives in
 * bean.iscollect, and the collection dialogs post a CollectionEvent that onEvent uses to flip the
 * icon and that flag. Returns with RESULT_OK from the login and order screens trigger a reload,
 * and the EventBus registration made in init is released in onDestroy.
 */
package com.brameria.scar.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseShareActivity;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.base.map.MapActivity;
import com.brameria.scar.dialog.CollectionDialoge;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.CollectionEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.SharePopup;
import com.brameria.scar.ui.activity.adapter.CarStyleAdapter;
import com.brameria.scar.ui.activity.adapter.NeedKnowAdapter;
import com.brameria.scar.ui.activity.response.CouponRespons;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;
import com.brameria.scar.ui.mine.b.order.SubmitOrdersActivity;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券详情
 */
public class CouponDetailsActivity extends BaseShareActivity implements View.OnClickListener {

	@ViewInject(R.id.im_back)
	private ImageView im_back;
	@ViewInject(R.id.im_collection)
	private ImageView im_collection;
	@ViewInject(R.id.rl_out)
	private RelativeLayout rl_out;
	@ViewInject(R.id.rl_share)
	private RelativeLayout rl_share;

	@ViewInject(R.id.rb)
	private RatingBar rb;
	@ViewInject(R.id.tv_navigation)
	private View tv_navigation;
	@ViewInject(R.id.rl_tittle)
	private RelativeLayout rl_tittle;
	@ViewInject(R.id.ll_see_eav)
	private RelativeLayout ll_see_eav;
	@ViewInject(R.id.rl_collection)
	private RelativeLayout rl_collection;
	@ViewInject(R.id.lv)
	private ShowListView lv;

	@ViewInject(R.id.gv_style)
	private GridView gv_style;

	@ViewInject(R.id.tv_mony)
	private TextView tv_nowprice;
	@ViewInject(R.id.tv_oldmony)
	private TextView tv_oldprice;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_call)
	private TextView tv_call;
	@ViewInject(R.id.tv_shop_content)
	private TextView tv_shop_content;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_shopname)
	private TextView tv_shopname;
	@ViewInject(R.id.tv_dnumber)
	private TextView tv_dnumber;
	@ViewInject(R.id.tv_see_eva)
	private TextView tv_see_eva;
	@ViewInject(R.id.tv_unuse)
	private TextView tv_unuse;
	@ViewInject(R.id.tv_surplus)
	private TextView tv_surplus;
	private SharePopup sharePop;
	private LoadingDialog dialog;
	private NeedKnowAdapter lvadapter;
	private CarStyleAdapter gvAdapter;
	/**
	 * Stays null until the first response, so the grid adapter is built with null and is later
	 * handed the filled list through updatList.
	 */
	private ArrayList<String> carTypeList;
	private String PcouponId;
	/**
	 * Replaced on every successful load; onClick, onEvent and the map screen all read it.
	 */
	private CouponBean bean;

	/**
	 * Taken from the loaded coupon and passed on to the evaluation screen.
	 */
	private String merchantId;
	/** 收藏对象 **/
	private CollectionBean collectionBean;
	/** 收藏Dialog **/
	private CollectionDialoge collection;
	/** 取消收藏Dialog **/
	private CollectionDialoge unCollection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_activity_coupondetails);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		dialog = new LoadingDialog(this);
		// The dialog stays up until onComplete dismisses it, whether or not the response carried a
		// coupon.
		dialog.show();
		PcouponId = getIntent().getStringExtra("id");
		// Registered before the id check, so the unregister in onDestroy still has a matching
		// registration when the screen closes straight away.
		EventBus.getDefault().register(this);
		// finish only schedules the close, so the rest of init still runs after an empty id.
		if (TextUtils.isEmpty(PcouponId)) {
			finish();
			ToastUtils.show("优惠券id为空");
		}
		lvadapter = new NeedKnowAdapter(this, null);
		gvAdapter = new CarStyleAdapter(this, carTypeList);
		tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		gv_style.setAdapter(gvAdapter);
		lv.setAdapter(lvadapter);
		im_back.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call:
			// Without a logged-in user, login opens for a result; a RESULT_OK return reloads the
			// coupon, and the reload then includes the user id.
			if (App.userBean == null) {
				SkipUtils.startForResult(this, LoginActivity.class);
			} else {
				// The order screen gets the coupon's id, name, price and purchase limit, and is
				// started for a result so a RESULT_OK return refreshes the sold and remaining
				// counts.
				Bundle args = new Bundle();
				args.putString("id", PcouponId);
				args.putString("name", bean.name);
				args.putString("type", "0");
				args.putString("price", bean.nowprice);
				args.putInt("limitnum", bean.limitnum);
				SkipUtils.startForResult(this, SubmitOrdersActivity.class, args);
				args.clear();
			}
			break;
		case R.id.im_back:
			finish();
			break;
		case R.id.rl_share:
			if (sharePop == null) {
				sharePop = new SharePopup(this);
			}
			sharePop.showView();
			break;
		case R.id.rl_collection:
			// The collection target is built once from the current coupon and then reused by both
			// dialogs.
			if (collectionBean == null) {
				collectionBean = new CollectionBean();
				collectionBean.type = 1;
				collectionBean.title = bean.name;
				collectionBean.otherId = bean.id;
			}
			// The dialog shown follows bean.iscollect, which onEvent keeps current; each dialog is
			// created on first use, and a value other than 0 or 1 opens none.
			if (bean.iscollect == 1) {
				if (collection == null) {
					collection = new CollectionDialoge(CouponDetailsActivity.this, collectionBean, false);
				}
				collection.show();
			} else if (bean.iscollect == 0) {
				if (unCollection == null) {
					unCollection = new CollectionDialoge(CouponDetailsActivity.this, collectionBean, true);
				}
				unCollection.show();
			}
			break;
		case R.id.ll_see_eav:// 查看评价
			Bundle args = new Bundle();
			args.putString("merchantId", merchantId);
			SkipUtils.start(this, SeeEvaluationActivity.class, args);
			args.clear();
			break;
		case R.id.tv_navigation:
			Bundle args2 = new Bundle();
			args2.putSerializable("couponBean", bean);
			SkipUtils.start(this, MapActivity.class, args2);
			break;
		}
	}

	/**
	 * The user id goes into the request only when someone is logged in; reloads after a login
	 * therefore send it.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		if (App.userBean != null) {
			map.put("UuserId", App.userBean.id);
		}
		map.put("id", PcouponId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_getCoupon, new CouponRespons(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						// A response without the coupon (user) fills nothing, so the screen stays
						// hidden.
						if (t != null && ((CouponRespons) t).user != null) {
							CouponRespons respons = (CouponRespons) t;
							// The list of fields below reads bean and userT directly.
							bean = respons.user;
							if (respons != null) {
								// The image pager is added only when the coupon has at least one
								// image, and replace swaps out any pager left from an earlier
								// load.
								if (respons.user != null && respons.user.images != null && respons.user.images.size() > 0) {
									FindPagerFragment fragment = new FindPagerFragment();
									Bundle args = new Bundle();
									args.putSerializable("list", respons.user.images);
									fragment.setArguments(args);
									getSupportFragmentManager().beginTransaction().replace(R.id.find_activity_fm_pager, fragment).commit();
								}
								tv_name.setText(bean.name);
								tv_surplus.setText("已售 " + bean.salenum + " 剩 " + bean.num);
								tv_nowprice.setText(bean.nowprice + "");
								tv_oldprice.setText("￥ " + bean.oldprice);
								tv_shop_content.setText(respons.userT.brief);
								tv_see_eva.setText("查看评价(" + respons.userT.commentNum + ") ");
								tv_address.setText(respons.userT.address);
								tv_shopname.setText(respons.userT.name);
								tv_dnumber.setText(respons.userT.orderNum + "单");
								rb.setRating(respons.userT.xstar);
								// Only the collected state sets the icon here; otherwise the icon
								// stays as the layout or the last onEvent left it.
								if (bean.iscollect == 1) {// 已收藏
									im_collection.setBackgroundResource(R.drawable.s_titlebar_collect_yes);
								}
								// The same list is reused across reloads and cleared first, so a
								// reload does not repeat entries.
								if (carTypeList == null) {
									carTypeList = new ArrayList<String>();
								} else if (carTypeList != null) {
									carTypeList.clear();
								}
								// Up to three cells in the order car type, color, star; null
								// fields are skipped, so a null color leaves two cells.
								if (bean.cartype != null) {
									carTypeList.add(bean.cartype);
								}
								if (bean.color != null) {
									carTypeList.add(bean.color);
								}
								if (bean.star != null) {
									carTypeList.add(bean.star);
								}
								gvAdapter.updatList(carTypeList);
								gvAdapter.notifyDataSetChanged();
								merchantId = respons.user.merchantId;
								rl_share.setOnClickListener(CouponDetailsActivity.this);
								tv_call.setOnClickListener(CouponDetailsActivity.this);
								ll_see_eav.setOnClickListener(CouponDetailsActivity.this);
								rl_collection.setOnClickListener(CouponDetailsActivity.this);
								tv_navigation.setOnClickListener(CouponDetailsActivity.this);
								rl_out.setVisibility(View.VISIBLE);
							}
							// Each comma-separated piece of content becomes one row, so "a,b,c"
							// gives three rows.
							lvadapter.updatelist(respons.user.content.split(","));
							lvadapter.notifyDataSetChanged();
						}
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK return, from login or from order submission, refetches the whole screen.
		if (resultCode == RESULT_OK) {
			getData();
		}
	}

	public void onEvent(CollectionEvent event) {
		ToastUtils.show(event.message);
		// The flag changes only on the exact message texts for a successful collect or cancel; any
		// other message just shows the toast.
		if (event.message.equals("收藏成功")) {
			im_collection.setBackgroundResource(R.drawable.s_titlebar_collect_yes);
			bean.iscollect = 1;
		} else if (event.message.equals("取消成功")) {
			im_collection.setBackgroundResource(R.drawable.s_titlebar_collect_no);
			bean.iscollect = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
