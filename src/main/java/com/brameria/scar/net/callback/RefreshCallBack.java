/*
 * Callback for pull-to-refresh lists. After BaseCallBack has run onComplete, it ends the refresh
 * and redraws the adapter. The page number comes from the tip layout's tag, so callers set that
 * tag to the page being loaded, and only page 1 gets empty or error views.
 */
package com.brameria.scar.net.callback;

import android.widget.BaseAdapter;

import com.brameria.scar.net.NetError;
import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.widget.TipFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新列表的回调：结束刷新，第一页为空时显示空页（页码取自tipLayout的tag）
 */
public class RefreshCallBack extends BaseCallBack {

	private BaseAdapter adapter;
	private PullToRefreshBase<?> refreshView;
	private TipFrameLayout tipLayout;

	public RefreshCallBack(BaseAdapter adapter, PullToRefreshBase<?> refreshView) {
		this.adapter = adapter;
		this.refreshView = refreshView;
	}

	public RefreshCallBack(BaseAdapter adapter, PullToRefreshBase<?> refreshView, TipFrameLayout tipLayout) {
		this(adapter, refreshView);
		this.tipLayout = tipLayout;
	}

	@Override
	public void onSuccess(NetResponse response) {
		super.onSuccess(response);
		refreshView.onRefreshComplete();
		adapter.notifyDataSetChanged();
		if (tipLayout != null) {
			// Comparing with Integer.valueOf(1).equals also copes with a null tag; for example,
			// tag 2 with an empty adapter clears the views instead.
			if (adapter.getCount() == 0 && Integer.valueOf(1).equals(tipLayout.getTag())) {
				tipLayout.addEmptyView();
			} else {
				tipLayout.clearAllView();
			}
		}
	}

	@Override
	public void onError(String message) {
		super.onError(message);
		refreshView.onRefreshComplete();
		// Failures on later pages leave the loaded rows and views as they are and give only the
		// toast.
		if (tipLayout != null && Integer.valueOf(1).equals(tipLayout.getTag())) {
			if (NetError.NET.equals(message)) {
				tipLayout.addNetworkView();
			} else {
				tipLayout.addServiceView(message);
			}
		}
	}
}
