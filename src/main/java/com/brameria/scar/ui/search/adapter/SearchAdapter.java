/*
 * Keeps its own reference to the list so subclasses can index it directly. setList updates both
 * that field and the base class, so the two stay in step.
 */
package com.brameria.scar.ui.search.adapter;

import android.content.Context;

import com.brameria.scar.base.adapter.BaseListAdapter;

import java.util.List;

/**
 * 搜索页列表适配器的基类（SearchBaseActivity的searchAdapter）
 */
public abstract class SearchAdapter extends BaseListAdapter {

	protected List list;

	public SearchAdapter(Context context, List list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public void setList(List list) {
		this.list = list;
		super.setList(list);
	}
}
