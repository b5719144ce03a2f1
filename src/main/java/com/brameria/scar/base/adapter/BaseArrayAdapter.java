/*
 * Abstract list adapter over a plain object array; subclasses supply getView, and a null array
 * counts as zero rows.
 */
package com.brameria.scar.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class BaseArrayAdapter extends BaseAdapter {

	public Context context;
	public Object[] objects;
	
	public BaseArrayAdapter(Context context, Object[] objects) {
		super();
		this.context = context;
		this.objects = objects;
	}

	public void setObjects(Object[] objects) {
		this.objects = objects;
	}

	@Override
	public int getCount() {
		return objects != null ? objects.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the array directly, so position must be from 0 to getCount() - 1 and the array
		// must not be null.
		return objects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
