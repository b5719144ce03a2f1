/*
 * Shows a fixed set of four sort options as text rows, one of them highlighted. The constructor
 * builds the options and selects the first one, so a highlight exists before any click. Clicking a
 * row stores its option, redraws the list and passes the option's id to the callback.
 */
package com.brameria.scar.ui.home.b.keep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.home.b.keep.bean.SelectBean;
import com.brameria.scar.ui.home.b.keep.callback.SelectCallBack;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends MyAdapter {

	private Context context;

	private List<SelectBean> list;

	/**
	 * Set in the constructor and replaced only by a click, so it is never null. This is why
	 * getView compares ids without a null check.
	 */
	private SelectBean selectItem;

	private SelectCallBack callBack;

	public SortAdapter(Context context, SelectCallBack callBack) {
		super();
		this.context = context;
		this.callBack = callBack;

		list = new ArrayList<SelectBean>();
		// The empty id stands for the default automatic order. Ids "0" to "2" sort by sales, by
		// discount amount and by rating, each from high to low.
		list.add(new SelectBean("", "自动排序"));
		list.add(new SelectBean("0", "按销量从高到低"));
		list.add(new SelectBean("1", "按优惠额度从高到低"));
		list.add(new SelectBean("2", "按好评从高到低"));

		selectItem = list.get(0);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home_b_keep_menu_sort, null);
			holder.tv_name = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final SelectBean bean = list.get(position);

		// The chosen option gets white text on black and the others grey text on white. Both
		// colors are set every time because recycled rows keep their earlier styling.
		if (TextUtils.equals(selectItem.id, bean.id)) {
			holder.tv_name.setTextColor(0xFFFFFFFF);
			holder.tv_name.setBackgroundColor(0xFF000000);
		} else {
			holder.tv_name.setTextColor(0xFF999999);
			holder.tv_name.setBackgroundColor(0xFFFFFFFF);
		}

		holder.tv_name.setText(bean.name);

		// Each bind attaches a new listener that captures this row's final bean, so the click
		// reports the option currently shown in the row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem = bean;
				notifyDataSetChanged();
				callBack.onSelect(selectItem.id);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
