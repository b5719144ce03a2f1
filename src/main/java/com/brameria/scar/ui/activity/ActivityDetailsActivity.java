/*
 * Shows one activity's details, fetched by the id in the launching intent, and lets a logged-in
 * user sign up and collect or uncollect it. onCreate injects the views and calls init, which shows
 * a loading dialog, registers with EventBus and calls getData. When a response arrives it fills
 * the views and the participant list, and only then attaches the share, collection and sign-up
 * listeners, so those controls do nothing until data has loaded. A successful sign-up calls
 * getData again to refresh the page. Collection results arrive as CollectionEvent in onEvent,
 * which updates the icon and acBean.iscollect; onDestroy undoes the registration.
 */
package com.brameria.scar.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseShareActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.dialog.CollectionDialoge;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.CollectionEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.SharePopup;
import com.brameria.scar.ui.activity.adapter.ActivityDetailsAdapter;
import com.brameria.scar.ui.activity.bean.ActiveListBean;
import com.brameria.scar.ui.activity.bean.ActivityBean;
import com.brameria.scar.ui.activity.response.ActiveRespons;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情
 * @ClassName:ActivityDetailsActivity 
 * @PackageName:com.brameria.scar.ui.activity 
 */
public class ActivityDetailsActivity extends BaseShareActivity implements
		View.OnClickListener {
	/**
	 * Read from the "id" intent extra and sent as PlookId by both getData and btNow.
	 */
	private String id;
	@ViewInject(R.id.im_pager)
	private ImageView im_pager;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_adress)
	private TextView tv_adress;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_content1)
	private TextView tv_content1;
	@ViewInject(R.id.tv_content2)
	private TextView tv_content2;
	@ViewInject(R.id.tv_ppnumber)
	private TextView tv_ppnumber;
	@ViewInject(R.id.im_share)
	private ImageView im_share;
	@ViewInject(R.id.im_collection)
	private ImageView im_collection;
	@ViewInject(R.id.im_back)
	private ImageView im_back;
	@ViewInject(R.id.rl_share)
	private RelativeLayout rl_share;
	@ViewInject(R.id.rl_collection)
	private RelativeLayout rl_collection;
	@ViewInject(R.id.bt)
	private Button bt;
	/** 收藏对话框 */
	private CollectionDialoge collection;
	/** 取消收藏对话框 */
	private CollectionDialoge unCollection;
	@ViewInject(R.id.lv)
	private ShowListView lv;
	/**
	 * Latest detail response; setBtClick reads its list, so it must be assigned before that call.
	 */
	private ActiveRespons response;
	private ActivityDetailsAdapter adapter;

	@ViewInject(R.id.ll_out)
	private LinearLayout ll_out;
	/** 收藏的内容 */
	private CollectionBean collectionBean;

	/**
	 * Taken from response.user and null until the first successful load; onClick's collection
	 * branch dereferences it, which is why that listener is attached only after it is set.
	 */
	private ActivityBean acBean;
	private LoadingDialog dialog;

	/**
	 * Only ever set to true, by setBtClick when the current user's id appears among the
	 * participants.
	 */
	private boolean isAdd; // 是否已经报名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_activity_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		dialog = new LoadingDialog(this);
		dialog.show();
		id = getIntent().getStringExtra("id");
		im_back.setOnClickListener(this);
		// Must be registered before any CollectionEvent is posted; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt:
			// A non-null App.userBean means logged in; otherwise the click opens LoginActivity
			// instead of signing up.
			if (App.userBean != null) {// 已经登录
				if (isAdd)
					ToastUtils.show("已经报名");
				else
					btNow();
			} else {// 没有登录
				SkipUtils.start(this, LoginActivity.class);
			}
			break;
		case R.id.im_back:
			finish();
			break;
		case R.id.rl_share:
			new SharePopup(this).showView();
			break;

		case R.id.rl_collection:
			// Built once from acBean with type 0, then reused by later clicks and by both dialogs.
			if (collectionBean == null) {
				collectionBean = new CollectionBean();
				collectionBean.type = 0;
				collectionBean.title = acBean.title;
				collectionBean.otherId = acBean.id;
			}
			// An iscollect of 1 shows the dialog built with false, and 0 shows the one built with
			// true; each is created once and reused, and any other value shows nothing.
			if (acBean.iscollect == 1) {
				if (collection == null)
					collection = new CollectionDialoge(this, collectionBean,
							false);
				collection.show();
			} else if (acBean.iscollect == 0) {
				if (unCollection == null)
					unCollection = new CollectionDialoge(this, collectionBean,
							true);
				unCollection.show();
			}

			break;

		default:
			break;
		}
	}

	/***
	 * 获取详情
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PlookId", id);
		// UuserId is sent only when logged in.
		if (App.userBean != null)
			map.put("UuserId", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.look_selectLookApply, new ActiveRespons(),
				new LoadingCallBack(this) {

					@Override
					public <T> void onComplete(T t) {
						// A null result leaves ll_out hidden and no listeners attached, but the
						// loading dialog is still dismissed below.
						if (t != null) {
							response = (ActiveRespons) t;
							Picasso.with(ActivityDetailsActivity.this)
									.load(response.user.image)
									.resize(ScreenUtils.getWidth(),
											DensityUtils.dp2px(160.0))
									.placeholder(R.drawable.s_default_ad)
									.centerCrop().into(im_pager);
							// 判断是否需要改变报名的按钮文本内容
							if (response.list != null && response.list.size() > 0)
								setBtClick();
							// Assigned after setBtClick, which reads only response.list.
							acBean = response.user;
							tv_name.setText(acBean.title);
							tv_adress.setText("地址：" + acBean.address);
							tv_time.setText(acBean.fromTime + "--"
									+ acBean.toTime);
							tv_phone.setText("联系电话：" + acBean.telephone);
							// Content is split on commas and only the first two parts are shown;
							// for example "a,b,c" gives "1:a" and "2:b", and c is dropped, while
							// "a" alone gives "1:a" and hides tv_content2.
							String[] contents = acBean.content.split(",");
							if (contents.length > 0)
								tv_content1.setText("1:" + contents[0]);
							else
								tv_content1.setVisibility(View.GONE);
							if (contents.length > 1)
								tv_content2.setText("2:" + contents[1]);
							else
								tv_content2.setVisibility(View.GONE);
							tv_ppnumber.setText(acBean.num + "人");
							// Only the collected icon is set here; otherwise the layout's default
							// background stays.
							if (acBean.iscollect == 1)// 是否收藏了该活动
								im_collection
										.setBackgroundResource(R.drawable.s_titlebar_collect_yes);
							adapter = new ActivityDetailsAdapter(
									ActivityDetailsActivity.this,
									response.list);
							lv.setAdapter(adapter);
							rl_share.setOnClickListener(ActivityDetailsActivity.this);
							rl_collection.setOnClickListener(ActivityDetailsActivity.this);
							bt.setOnClickListener(ActivityDetailsActivity.this);
							ll_out.setVisibility(View.VISIBLE);
						}
						if (dialog.isShowing())
							dialog.dismiss();
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/**
	 * 立即报名
	 */
	private void btNow() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PlookId", id);
		map.put("UuserId", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(
				new NetParams(NetURL.look_insertLookApply, new LoadingCallBack(
						this) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							// Reloading makes setBtClick find the new participant entry, set isAdd
							// and change the button text.
							getData();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);

	}

	/** 观察者模式 */
	public void onEvent(CollectionEvent event) {
		ToastUtils.show(event.message);
		// Matching is by exact message text; any other message is only toasted.
		if (event.message.equals("收藏成功")) {
			im_collection
					.setBackgroundResource(R.drawable.s_titlebar_collect_yes);
			acBean.iscollect = 1;
		} else if (event.message.equals("取消成功")) {
			im_collection.setBackgroundResource(R.drawable.s_titlebar_collect_no);
			acBean.iscollect = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Scans the participants in order for one whose UuserId equals the logged-in id and stops at
	 * the first match; it does nothing when logged out.
	 */
	private void setBtClick() {
		if (App.userBean != null) {
			String uid = App.userBean.id;
			ArrayList<ActiveListBean> list = response.list;
			for (int i = 0; i < list.size(); i++) {
				if (uid.equals(list.get(i).UuserId)) {
					isAdd = true;
					bt.setText("已经报名");
					break;
				}
			}
		}
	}

}
