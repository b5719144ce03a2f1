/*
 * Rows with an image loaded by Picasso over an ad placeholder, plus the creation time text.
 */
package com.brameria.scar.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.activity.bean.FindBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 发现列表适配器：活动或特卖的主图和发布时间
 */
public class FindAdapter extends BaseListAdapter {

	public FindAdapter(Context context, ArrayList<FindBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_find, null);
			holder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FindBean bean = (FindBean) getItem(position);
		// Loading into the same view on each bind lets Picasso drop the earlier request for a
		// reused row.
		Picasso.with(context).load(bean.image).placeholder(R.drawable.s_default_ad).into(holder.item_image);
		holder.item_tv_time.setText(bean.createTimel);
		return convertView;
	}

	class ViewHolder {
		ImageView item_image;
		TextView item_tv_time;
	}
}
