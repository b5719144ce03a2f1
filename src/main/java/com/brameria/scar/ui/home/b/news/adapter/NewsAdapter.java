/*
 * Binds NewsBean items to news rows, reusing the ViewHolder kept in each row's tag. Each row shows
 * a thumbnail, the title, the creation time as given and the comment count. The count is written
 * as the number followed by 评论.
 */
package com.brameria.scar.ui.home.b.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;
import com.brameria.scar.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 新闻列表适配器
 */
public class NewsAdapter extends BaseListAdapter {

	public NewsAdapter(Context context, List<NewsBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home_b_news, null);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewsBean bean = (NewsBean) getItem(position);
		// Loads the image only when its URL is non-empty. The target size is 80×60 dp converted to
		// pixels, and center-crop fills it without stretching.
		if (!TextUtils.isEmpty(bean.image)) {
			Picasso.with(context).load(bean.image).resize(DensityUtils.dp2px(80), DensityUtils.dp2px(60))
					.centerCrop().into(holder.iv_image);
		}
		holder.tv_title.setText(bean.title);
		holder.tv_time.setText(bean.createTime);
		// num is appended as it is, so 5 shows as 5评论.
		holder.tv_comment.setText(bean.num + "评论");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_title;
		TextView tv_time;
		TextView tv_comment;
	}
}
