/*
 * Fragment version of the paged list with its own pageIndex: pulling down reloads page 1, pulling
 * up moves to the next page, and getData reads pageIndex after each handler has set it.
 */
package com.brameria.scar.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新、上拉加载下一页的列表Fragment
 */
public abstract class BaseListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/** 分页加载的当前页码 */
	public int pageIndex = 1;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		getData();
	}

	/** 加载第pageIndex页 */
	public abstract void getData();
}
