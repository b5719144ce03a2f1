package com.brameria.scar.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class MyAdapter extends BaseAdapter {

	protected Context context;
	protected List list;

	public MyAdapter() {
	}

	public MyAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
