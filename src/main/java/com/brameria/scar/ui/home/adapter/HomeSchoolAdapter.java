package com.brameria.scar.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.utils.SkipUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页课堂列表，点击打开资讯详情
 */
public class HomeSchoolAdapter extends MyAdapter {

	private Context context;
	private List<CouponBean> list;

	public HomeSchoolAdapter(Context context, List<CouponBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<CouponBean> list) {
		this.list = list;
		notifyDataSetChanged();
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
			convertView = View.inflate(context, R.layout.s_item_home_school, null);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CouponBean bean = list.get(position);
		Picasso.with(context).load(bean.image).into(holder.iv_image);
		holder.tv_title.setText(bean.title);
		holder.tv_content.setText(bean.content);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", bean.id);
				SkipUtils.start(context, NewsDetailsActivity.class, bundle);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_title;
		TextView tv_content;
	}
}
