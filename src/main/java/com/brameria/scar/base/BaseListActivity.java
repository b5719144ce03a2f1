/*
 * List screen with pull-to-refresh: pulling down resets pageIndex to 1 and pulling up advances it
 * by one, then both call getData, which loads whatever page pageIndex now names.
 */
package com.brameria.scar.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新、上拉加载下一页的列表页
 */
public abstract class BaseListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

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
