/*
 * Shows one string per row.
 */
package com.brameria.scar.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 购买须知，每条一行
 */
public class NeedKnowAdapter extends BaseListAdapter {

	public NeedKnowAdapter(Context context, List<String> list) {
		super(context, list);
	}

	/**
	 * Arrays.asList gives a fixed-size list backed by the array, so later writes to the array show
	 * after the next redraw.
	 */
	public void updatelist(String[] items) {
		setList(Arrays.asList(items));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.s_item_find_active_needknow, null);
		}
		((TextView) convertView.findViewById(R.id.item_tv_text)).setText((String) getItem(position));
		return convertView;
	}
}
