/*
 * Splits one keyword string on commas and shows each piece as a row.
 */
package com.brameria.scar.ui.home.b.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;

import java.util.Arrays;

/**
 * 新闻关键字适配器，关键字以逗号分隔
 */
public class NewsKeywordAdapter extends BaseListAdapter {

	public NewsKeywordAdapter(Context context, String keyword) {
		// split drops trailing empty strings, so "a,b," gives two rows while "a,,b" gives three
		// rows with an empty middle one. A null keyword throws here.
		super(context, Arrays.asList(keyword.split(",")));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.s_item_home_b_news_keyword, null);
		}
		// There is no ViewHolder, so the TextView is looked up again on every bind.
		TextView tv_keyword = (TextView) convertView.findViewById(R.id.tv_keyword);
		tv_keyword.setText((String) getItem(position));
		return convertView;
	}
}
