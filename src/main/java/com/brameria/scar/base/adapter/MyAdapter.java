/*
 * Base list adapter where getItem returns null unless overridden and each item id is its position.
 */
package com.brameria.scar.base.adapter;

import android.widget.BaseAdapter;

/**
 * 列表适配器基类：子类提供getCount和getView
 */
public abstract class MyAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
