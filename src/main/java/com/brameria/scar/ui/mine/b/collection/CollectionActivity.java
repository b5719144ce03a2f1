/*
 * Shows the current user's collected items (App.userBean) in a pull-to-refresh list, loaded from
 * the server one page at a time. init registers for EventBus, shows a loading dialog and requests
 * data. getData sends the user id, page index and page size, and its callback either replaces the
 * list on page 1 or appends later pages, then passes the list to the adapter. A CollectionEvent
 * resets to page 1 and reloads, and a RetryEvent shows the dialog again and repeats the request.
 */
package com.brameria.scar.ui.mine.b.collection;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.CollectionEvent;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.mine.b.collection.adapter.CollectionAdapter;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;
import com.brameria.scar.ui.mine.b.collection.response.CollectionResponse;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionActivity extends BaseListActivity implements
		View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_leftImage;

	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	private CollectionAdapter adapter;
	private LoadingDialog dialog;

	/**
	 * Starts as null and is assigned from the first-page response, so later pages append to that
	 * same list object.
	 */
	public ArrayList<CollectionBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_collection);
		ViewUtils.inject(this);
		init();

	}

	private void init() {
		// Registered here and unregistered in onDestroy, so the onEvent methods receive events
		// only between creation and destruction.
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(this);
		dialog.show();

		adapter = new CollectionAdapter(this, list);
		lv.setAdapter(adapter);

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

		default:
			break;
		}
	}

	/**
	 * A collection change reloads from page 1 rather than editing the list locally.
	 */
	public void onEvent(CollectionEvent event) {
		ToastUtils.show(event.message);
		pageIndex = 1;
		getData();
	}

	/**
	 * Shows the dialog before reloading so that the callback's dismiss has something to close.
	 */
	public void onEvent(RetryEvent event) {
		dialog.show();
		getData();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void getData() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UuserId", App.userBean.id);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);

		// Stores the requested page number on the tip layout, which is passed to RefreshCallBack
		// below.
		tfl_page.setTag(pageIndex);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.user_selectCollect, new CollectionResponse(),
				new RefreshCallBack(adapter, lv, tfl_page) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CollectionResponse response = (CollectionResponse) t;
							// A full page (at least PAGE_SIZE items) switches the list to BOTH so
							// it can be pulled from either end; a shorter page leaves the mode as
							// it is.
							if (response.list.size() >= AppConstant.PAGE_SIZE) {
								lv.setMode(PullToRefreshBase.Mode.BOTH);
							}
							// Page 1 replaces the whole list, which is how a CollectionEvent drops
							// items that are no longer collected; any other page is appended.
							if (pageIndex == 1) {
								list = response.list;
							} else {
								list.addAll(response.list);
							}
							adapter.setList(list);
						}
						// Dismissed whether or not a response object arrived, so a failed load
						// does not leave the dialog on screen.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
		lv.onRefreshComplete();

	}
}
