/*
 * Shared paged news list behind the state 0, 1 and 2 tabs: init stores the subclass's state and
 * views, shows a loading dialog, registers for EventBus, sets up the adapter, refresh and item
 * clicks, then loads page one. getData posts state, pageIndex and PAGE_SIZE to the news URL and
 * merges the reply into the list; a RetryEvent reloads, and onDestroy unregisters.
 */
package com.brameria.scar.ui.home.b.news.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.AppConstant;
import com.brameria.scar.base.BaseListFragment;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.home.b.news.adapter.NewsAdapter;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;
import com.brameria.scar.ui.home.b.news.response.NewsResponse;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.TipFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewBaseFragment extends BaseListFragment {
	private PullToRefreshListView lv_news;

	/**
	 * Category value sent with each request; the subclasses pass 0, 1 or 2.
	 */
	private int state;
	private TipFrameLayout tfl_page;
	private NewsAdapter newsAdapter;
	/**
	 * Backing list for the adapter; page 1 replaces it with the response list, so the click
	 * listener always reads the current one.
	 */
	private List<NewsBean> list;
	private LoadingDialog dialog;

	public void init(int state, TipFrameLayout tfl_page,
			PullToRefreshListView lv_news) {
		this.state = state;
		this.tfl_page = tfl_page;
		this.lv_news = lv_news;
		init();
	}

	private void init() {
		dialog = new LoadingDialog(getActivity());
		dialog.show();
		EventBus.getDefault().register(this);
		list = new ArrayList<NewsBean>();
		newsAdapter = new NewsAdapter(getActivity(), list);
		lv_news.setAdapter(newsAdapter);
		lv_news.setOnRefreshListener(this);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Position is shifted by one to skip the list's leading header row, so position 1
				// maps to list index 0.
				bundle.putString("id", list.get(position - 1).id);
				SkipUtils.start(getActivity(), NewsDetailsActivity.class,
						bundle);
			}
		});
		getData();
	}

	@Override
	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("state", state);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", AppConstant.PAGE_SIZE);
		tfl_page.setTag(pageIndex);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectNews, new NewsResponse(),
				new RefreshCallBack(newsAdapter, lv_news, tfl_page) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							NewsResponse response = (NewsResponse) t;
							// A full page (PAGE_SIZE items or more) enables pulling up for more; a
							// shorter page leaves the mode unchanged.
							if (response.list.size() >= AppConstant.PAGE_SIZE) {
								lv_news.setMode(PullToRefreshBase.Mode.BOTH);
							}
							// Page 1 replaces the list so a refresh drops stale items; later pages
							// append.
							if (pageIndex == 1) {
								list = response.list;
							} else {
								list.addAll(response.list);
							}
							newsAdapter.setList(list);
						}
						// Runs even when t is null, so the dialog does not stay up after an empty
						// result.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}));
		helper.addParams(params);
		sendRequest(helper);
	}

	public void onEvent(RetryEvent event) {
		dialog.show();
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
