/*
 * Shows the signed-in user's messages in a pull-to-refresh list, fetched page by page. onCreate
 * injects the annotated views, then init shows a loading dialog, wires the adapter, refresh
 * listener and back button, and makes the first getData call. getData posts the user id, page
 * index and page size. Its callback replaces the shared list on page 1, appends to it on later
 * pages, hands it to the adapter and hides the dialog. An OK result from a launched activity runs
 * getData again.
 */
package com.brameria.scar.ui.mine.b.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.mine.b.message.adapter.MessageAdapter;
import com.brameria.scar.ui.mine.b.message.bean.MessageBean;
import com.brameria.scar.ui.mine.b.message.response.MessageResponse;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 * 
 */
public class MessageActivity extends BaseListActivity implements android.view.View.OnClickListener {

	@ViewInject(R.id.mine_lv_msg)
	private PullToRefreshListView lv;

	@ViewInject(R.id.titlebar_left)
	private View titlebar_leftImage;

	private LoadingDialog dialog;

	/**
	 * Shared across pages: set to the page-1 response list, then extended by later pages, and
	 * given to the adapter after each load.
	 */
	private ArrayList<MessageBean> list;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_message);
		// Must run after setContentView so the @ViewInject ids resolve in the inflated layout, and
		// before init, which uses those fields.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		dialog = new LoadingDialog(this);
		// Shown before the first request; the response callback dismisses it.
		dialog.show();

		adapter = new MessageAdapter(this, list);
		lv.setAdapter(adapter);
		// Passing this works because the activity, through BaseListActivity, supplies the refresh
		// listener type.
		lv.setOnRefreshListener(this);
		titlebar_leftImage.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	@Override
	public void getData() {
		// With no signed-in user, no request is sent.
		if (App.userBean != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("UuserId", App.userBean.id);// 登陆用户id
			map.put("pageIndex", pageIndex);
			map.put("pageSize", AppConstant.PAGE_SIZE);
			// Tags the tip layout with the page being requested; the layout is also handed to
			// RefreshCallBack below.
			tfl_page.setTag(pageIndex);

			// NetParams bundles the endpoint, an empty MessageResponse as the reply type, and a
			// RefreshCallBack that also receives the adapter, list view and tip layout.
			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectTuserGift,
					new MessageResponse(), new RefreshCallBack(adapter, lv, tfl_page) {

						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								MessageResponse response = (MessageResponse) t;
								// A full page suggests more items exist: if PAGE_SIZE were 10 and
								// 10 items came back, Mode.BOTH turns on pull-up loading as well
								// as pull-down. A shorter page leaves the mode unchanged.
								if (response.list.size() >= AppConstant.PAGE_SIZE) {
									lv.setMode(PullToRefreshBase.Mode.BOTH);
								}
								// Page 1 replaces the list so a refresh drops old items; later
								// pages append, so page 1 has to load first.
								if (pageIndex == 1) {
									list = response.list;
								} else {
									list.addAll(response.list);
								}
								adapter.setList(list);
							}
							// Runs whether or not t is null, so a failed load still clears the
							// dialog.
							if (dialog.isShowing()) {
								dialog.dismiss();
							}

						}

					}));
			// Parameters are added after the helper is built and before sendRequest.
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result reloads, and the request reuses the current pageIndex.
		if (resultCode == RESULT_OK) {
			getData();
		}
	}
}
