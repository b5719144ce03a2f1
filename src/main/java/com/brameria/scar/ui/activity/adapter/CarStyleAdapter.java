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

import java.util.ArrayList;

/**
 * 优惠券详情的适用车型标签（车型、颜色、星级）
 */
public class CarStyleAdapter extends BaseListAdapter {

	public CarStyleAdapter(Context context, ArrayList<String> list) {
		super(context, list);
	}

	/**
	 * Same as setList, with the type narrowed to string lists.
	 */
	public void updatList(ArrayList<String> list) {
		setList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is used, so the text view is looked up on every bind.
			convertView = View.inflate(context, R.layout.s_item_find_carstyle, null);
		}
		((TextView) convertView.findViewById(R.id.item_car_type)).setText((String) getItem(position));
		return convertView;
	}
}
