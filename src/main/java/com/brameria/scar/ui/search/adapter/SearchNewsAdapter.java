/*
 * Binds NewsBean search results from SearchAdapter's list into rows of title and creation time.
 */
package com.brameria.scar.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;

import java.util.List;

/**
 * 
 * @Description 文章搜索列表适配器
 *
 */
public class SearchNewsAdapter extends SearchAdapter {

	public SearchNewsAdapter(Context context, List<NewsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_search_news, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Indexes SearchAdapter's list field, which setList keeps in step with the base list.
		NewsBean bean = (NewsBean) list.get(position);
		holder.tv_title.setText(bean.title);
		holder.tv_time.setText(bean.createTime);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_time;
	}
}
