/*
 * Asks the user to confirm collecting or uncollecting one item described by a CollectionBean. The
 * constructor copies type, title and otherId from the bean, sets the prompt by isCollect and wires
 * the two buttons. Confirming with a logged-in App.userBean sends an insert or delete request
 * through the host BaseActivity, and a non-null result posts a CollectionEvent on EventBus.
 * Without a user, confirming opens LoginActivity instead, and the dialog closes in both cases.
 */
package com.brameria.scar.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.event.CollectionEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms adding a collection (isCollect true) or removing it (isCollect false), then sends the matching
 * request.
 */
public class CollectionDialoge extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;// 确定
	@ViewInject(R.id.tv_no)
	private TextView tv_no;// 取消
	@ViewInject(R.id.rl_show)
	private RelativeLayout rl_show;// 布局
	@ViewInject(R.id.tv_show)
	private TextView tv_show;// 提示文字
	/**
	 * True picks the insert URL and its prompt, false picks the delete ones.
	 */
	private boolean isCollect;

	private Activity activity;
	private String type;
	private String title;
	private String otherId;

	private XUtilsHelper helper;

	public CollectionDialoge(Activity activity, CollectionBean collectionBean, boolean isCollect) {
		super(activity, R.layout.s_dialog_collection);
		this.activity = activity;
		this.isCollect = isCollect;
		type = collectionBean.type + "";
		title = collectionBean.title;
		otherId = collectionBean.otherId;
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(300),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		init();
	}

	private void init() {

		// These checks only toast about the first empty field and do not stop the dialog;
		// confirming still sends the request.
		if (TextUtils.isEmpty(type)) {
			ToastUtils.show("type为空");
		} else if (TextUtils.isEmpty(title)) {
			ToastUtils.show("title为空");
		} else if (TextUtils.isEmpty(otherId)) {
			ToastUtils.show("otherId为空");
		}

		if (isCollect) {
			tv_show.setText("确认收藏？");
		} else {
			tv_show.setText("取消收藏？");
		}
		tv_sure.setOnClickListener(this);
		tv_no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			// collectionRequest reads App.userBean.id, so it runs only with a logged-in user;
			// otherwise the login screen opens for a result and nothing is sent.
			if (App.userBean != null) {
				collectionRequest();
				dismiss();
			} else {
				SkipUtils.startForResult(activity, LoginActivity.class);
				dismiss();
			}
			break;
		case R.id.tv_no:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 收藏或者取消
	 */
	public void collectionRequest() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		map.put("title", title);
		map.put("userId", App.userBean.id);
		map.put("otherId", otherId);
		if (isCollect) {
			helper = new XUtilsHelper(new NetParams(NetURL.user_insertUserCollect, // 收藏
					new LoadingCallBack(activity) {
						@Override
						public <T> void onComplete(T t) {
							// A null result posts nothing, so listeners hear only of completed
							// changes.
							if (t != null) {
								EventBus.getDefault().post(new CollectionEvent("收藏成功"));
							}
						}
					}));
		} else {
			helper = new XUtilsHelper(new NetParams(NetURL.user_deleteUserCollect, // 取消收藏
					new LoadingCallBack(activity) {
						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								EventBus.getDefault().post(new CollectionEvent("取消成功"));
							}
						}
					}));
		}
		// activity must be a BaseActivity, because sendRequest is called on it through a cast.
		helper.addParams(map);
		((BaseActivity) activity).sendRequest(helper);
	}
}
