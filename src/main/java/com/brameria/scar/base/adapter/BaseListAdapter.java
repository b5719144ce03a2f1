/*
 * Adapter over a replaceable list, where getCount treats a null list as empty.
 */
package com.brameria.scar.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * 持有数据列表的适配器：setList换数据并刷新
 */
public abstract class BaseListAdapter extends MyAdapter {

	protected Context context;
	private List list;

	public BaseListAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Stores the reference it is given, not a copy, and then redraws.
	 */
	public void setList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Has no null check, but with a null list getCount is 0, so no position is ever asked for.
		return list.get(position);
	}
}
