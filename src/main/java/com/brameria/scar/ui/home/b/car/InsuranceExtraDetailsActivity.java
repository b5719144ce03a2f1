/*
 * Shows one insurance coupon, loaded by the id passed under "id", and lets the user book it, share
 * it, collect it, read reviews or see outlets on a map. init shows a loading dialog, registers
 * with EventBus and calls getData, which requests user_companyCouponDetailById. Its callback
 * stores the coupon in bean and its company in userT, fills the views, reveals rl_out and
 * dismisses the dialog. The click handlers read bean and userT, so they depend on that load.
 * bean.iscollect is set from the response and updated by CollectionEvent in onEvent.
 */
package com.brameria.scar.ui.home.b.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.brameria.scar.ui.activity.SeeEvaluationActivity;
import com.brameria.scar.ui.activity.bean.ShopBean;
import com.brameria.scar.ui.activity.response.CouponRespons;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;
import com.brameria.scar.ui.mine.b.order.SubmitOrdersActivity;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 车险卡券详情页
 */
public class InsuranceExtraDetailsActivity extends BaseShareActivity implements OnClickListener {

	@ViewInject(R.id.rl_out)
	private RelativeLayout rl_out;
	@ViewInject(R.id.im_showview)
	private ImageView im_showview;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.rb)
	private RatingBar rb;
	@ViewInject(R.id.tv_see_eva)
	private TextView tv_see_eva;
	@ViewInject(R.id.tv_shop_content)
	private TextView tv_shop_content;
	@ViewInject(R.id.tv_surplus)
	private TextView tv_surplus;
	@ViewInject(R.id.tv_unuse)
	private TextView tv_unuse;
	@ViewInject(R.id.tv_mony)
	private TextView tv_nowprice;
	@ViewInject(R.id.tv_oldmony)
	private TextView tv_oldprice;
	@ViewInject(R.id.tv_buymsg)
	private TextView tv_buymsg;
	@ViewInject(R.id.tv_see_network)
	private TextView tv_see_network;
	@ViewInject(R.id.tv_shopname)
	private TextView tv_shopname;
	@ViewInject(R.id.tv_dnumber)
	private TextView tv_dnumber;
	@ViewInject(R.id.tv_call)
	private TextView tv_call;
	@ViewInject(R.id.rl_tittle)
	private RelativeLayout rl_tittle;
	@ViewInject(R.id.im_back)
	private ImageView im_back;
	@ViewInject(R.id.im_collection)
	private ImageView im_collection;
	@ViewInject(R.id.rl_share)
	private RelativeLayout rl_share;
	@ViewInject(R.id.rl_collection)
	private RelativeLayout rl_collection;
	@ViewInject(R.id.ll_see_eav)
	private RelativeLayout ll_see_eav;
	@ViewInject(R.id.tv_navigation)
	private View tv_navigation;
	private CouponBean bean;
	private ShopBean userT;
	private LoadingDialog dialog;
	private CollectionDialoge collection,unCollection;
	private CollectionBean collectionBean;
	/**
	 * Coupon id read from the intent; getData sends it as otherId.
	 */
	private String PcouponId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		dialog=new LoadingDialog(this);
		// The dialog is shown before the request and dismissed in the callback whatever the
		// response holds.
		dialog.show();
		// Registration lets onEvent receive CollectionEvent; onDestroy undoes it.
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		PcouponId=intent.getStringExtra("id");	
		// An empty id shows a toast and closes the screen.
		if (TextUtils.isEmpty(PcouponId)) {
			ToastUtils.show("优惠券id为空");
			finish();
		}
		// Strikes through the old price so it reads as the replaced price.
		tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		im_back.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		tv_call.setOnClickListener(this);
		ll_see_eav.setOnClickListener(this);
		rl_collection.setOnClickListener(this);
		tv_navigation.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.tv_call://立即预定
			// A logged-out user goes to login for a result. A RESULT_OK return makes
			// onActivityResult reload the details with the user id.
			if (App.userBean == null) {
				SkipUtils.startForResult(this, LoginActivity.class);
			}else {
				// The order screen receives the coupon id, name, type "3", current price and
				// purchase limit.
				bundle=new Bundle();
				bundle.putString("id", bean.PcouponId);
				bundle.putString("name", bean.name);
				bundle.putString("type", "3");
				bundle.putString("price", bean.nowprice);
				bundle.putInt("limitnum", bean.limitnum);
				SkipUtils.startForResult(this, SubmitOrdersActivity.class,bundle);
				bundle.clear();
			}
			break;
		case R.id.im_back:
			finish();
			break;
		case R.id.rl_share:
			new SharePopup(this).showView();
			break;
		case R.id.rl_collection:
			// Nothing to collect until the details have loaded.
			if (bean==null) {
				break;
			}
			// Built once from the loaded coupon with type 3 and reused by both dialogs.
			if (collectionBean==null) {
				collectionBean=new CollectionBean();
				collectionBean.type=3;
				collectionBean.title=bean.name;
				collectionBean.otherId=bean.PcouponId;
			}
			// An iscollect of 1 opens the dialog built with false, and 0 opens the one built with
			// true. Each dialog is created once and reused. Any other value opens neither.
			if (bean.iscollect==1) {
				if (collection==null) {
					collection=new CollectionDialoge(this, collectionBean, false);
				}
				collection.show();
			}else if (bean.iscollect==0) {
				if (unCollection==null) {
					unCollection=new CollectionDialoge(this, collectionBean, true);
				}
				unCollection.show();
			}
			break;
		case R.id.ll_see_eav://查看评价
			bundle=new Bundle();
			// Reviews are looked up by the coupon's merchantId.
			bundle.putString("merchantId", bean.merchantId);
			SkipUtils.start(this, SeeEvaluationActivity.class,bundle);
			bundle.clear();
			break;
		case R.id.tv_navigation://查看网点
			bundle=new Bundle();
			// Passes the whole coupon, serialized, to the map screen.
			bundle.putSerializable("couponBean", bean);
			// The company of the shown offer, as the details request returned it.
			bundle.putString("safecompanyId", userT.id);
			SkipUtils.start(this, MapActivity.class, bundle);
			break;
		default:
			break;
		}
		
	}
	@SuppressWarnings("deprecation")
	private void getData() {
		// UuserId is sent only when logged in, so the response's collection flag is only used then
		// (see below).
		Map<String, String>map=new HashMap<String, String>();
		if (App.userBean!=null) {
			map.put("UuserId", App.userBean.id);
		}
		map.put("otherId", PcouponId);
		XUtilsHelper helper=new XUtilsHelper(new NetParams(NetURL.user_companyCouponDetailById, new CouponRespons(), new LoadingCallBack(this) {
			
			@Override
			public <T> void onComplete(T t) {
				// A response without the coupon or its company shows nothing, as a failed load does.
				if (t!=null&&((CouponRespons) t).user!=null&&((CouponRespons) t).userT!=null) {
					CouponRespons response=(CouponRespons) t;
					bean=response.user;
					userT=response.userT;
					if (bean!=null&&!TextUtils.isEmpty(bean.image)) {
						// The coupon image fills the screen width by 160 dp, centre-cropped.
						Picasso.with(InsuranceExtraDetailsActivity.this).load(bean.image)
								.resize(ScreenUtils.getWidth(), DensityUtils.dp2px(160))
								.centerCrop().into(im_showview);
					}
					tv_name.setText(bean.name);
					// Shows sold and remaining counts; salenum 12 and num 8 give "已售 12 剩 8".
					tv_surplus.setText("已售 "+bean.salenum+" 剩 "+bean.num);
					tv_nowprice.setText(bean.nowprice);
					tv_oldprice.setText("￥ "+bean.oldprice);
					tv_shop_content.setText(userT.brief);
					tv_see_eva.setText("查看评价("+bean.commentnum+") ");
					tv_see_network.setText("查看"+bean.sname+"网点");
					tv_shopname.setText(bean.sname);
					tv_dnumber.setText(userT.orderNum+"单");
					// The rating bar shows the company's xstar value.
					rb.setRating(userT.xstar);
					// Collection state comes from userT.detail only for a logged-in user. The
					// filled icon is set only for 1, so an uncollected coupon keeps the layout's
					// icon.
					if (App.userBean != null) {
						bean.iscollect=userT.detail.iscollect;
						if (userT.detail.iscollect==1) {
							im_collection.setBackgroundResource(R.drawable.s_titlebar_collect_yes);
						}
					}
					// The content is revealed only after a complete response has filled it, so a
					// failed load leaves it hidden.
					rl_out.setVisibility(View.VISIBLE);
				}
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}
	/**
	 * 收藏/取消收藏事件响应
	 * 
	 * @param event
	 */
	public void onEvent(CollectionEvent event) {
		// Every event message is shown as a toast. Only the two exact success strings change the
		// icon and bean.iscollect, which keeps the next collection tap opening the matching
		// dialog.
		ToastUtils.show(event.message);
		if (event.message.equals("收藏成功")) {
			im_collection.setBackgroundResource(R.drawable.s_titlebar_collect_yes);
			bean.iscollect=1;
		} else if (event.message.equals("取消成功")) {
			im_collection.setBackgroundResource(R.drawable.s_titlebar_collect_no);
			bean.iscollect=0;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen started for a result that returns RESULT_OK, such as login or order
		// submission, triggers a reload so the collection state and counts stay current.
		if (resultCode == Activity.RESULT_OK) {
			getData();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init, so the bus holds no reference to this activity
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
