/*
 * Binds SearchBean results of mixed kinds into rows of title, time and a type label picked from
 * TYPES by the bean's numeric type.
 */
package com.brameria.scar.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.ui.search.bean.SearchBean;

import java.util.List;

/**
 * 
 * @Description 全局搜索列表适配器（0优惠券、1活动、2文章）
 *
 */
public class SearchHomeAdapter extends SearchAdapter {

	private static final String[] TYPES = { "优惠券", "活动", "文章" };

	public SearchHomeAdapter(Context context, List<SearchBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_search_home, null);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads the list field kept by SearchAdapter rather than calling getItem.
		SearchBean bean = (SearchBean) list.get(position);
		// type is parsed as an integer and used as an array index, so it must be "0", "1" or "2";
		// for example, "1" picks the second label. A non-numeric string makes Integer.valueOf
		// throw NumberFormatException.
		holder.tv_type.setText(TYPES[Integer.valueOf(bean.type)]);
		holder.tv_title.setText(bean.title);
		holder.tv_time.setText(bean.createTime);
		return convertView;
	}

	class ViewHolder {
		TextView tv_type;
		TextView tv_title;
		TextView tv_time;
	}
}
