/*
 * Lists the user's cars. init registers with EventBus and calls getData, which posts the user's id
 * to user_selectUserCar and hands the returned list to LoveCarAdapter. Each RetryEvent repeats the
 * request, and onDestroy unregisters. The title bar's right button shows AddCarPopup.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.AddCarPopup;
import com.brameria.scar.ui.mine.b.lovecar.adapter.LoveCarAdapter;
import com.brameria.scar.ui.mine.b.lovecar.response.LoveCarResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/** 我的爱车: the user's cars; LoveCarAdapter sets the default, edits and deletes them. */
public class LoveCarActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)private View titlebar_left;
	@ViewInject(R.id.titlebar_right)private View titlebar_right;
	@ViewInject(R.id.lv_lovecar)private ListView lv_lovecar;

	private LoveCarAdapter adapter;
	private AddCarPopup addCarPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_lovecar);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// 添加、编辑爱车后都会发RetryEvent, 收到后重新加载
		EventBus.getDefault().register(this);
		// Starts with a null list; the data arrives later through setList.
		adapter = new LoveCarAdapter(this, null);
		lv_lovecar.setAdapter(adapter);
		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		getData();
	}

	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Requires App.userBean to be set; reading its id throws if it is null.
		map.put("userId", App.userBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUserCar, new LoveCarResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						// A null result leaves the current list on screen.
						if (t != null) {
							// setList does not notify, so the following call is what redraws the
							// list.
							adapter.setList(((LoveCarResponse) t).list);
							adapter.notifyDataSetChanged();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/**
	 * EventBus routes events by the parameter type of methods named onEvent. This one reloads the
	 * list.
	 */
	public void onEvent(RetryEvent event) {
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			// Created on the first tap and reused after that.
			if (addCarPopup == null) {
				addCarPopup = new AddCarPopup(this);
			}
			addCarPopup.showView();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with register in init; without it the bus would keep a reference to the finished
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
