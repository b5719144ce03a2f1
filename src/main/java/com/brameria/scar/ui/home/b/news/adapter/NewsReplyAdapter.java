/*
 * Binds NewsReplyBean items to reply rows showing the avatar, name, formatted time and text. The
 * row views are cached in a ViewHolder kept as the row's tag.
 */
package com.brameria.scar.ui.home.b.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.home.b.news.bean.NewsReplyBean;
import com.brameria.scar.utils.DateUtils;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 评论回复列表适配器
 */
public class NewsReplyAdapter extends BaseListAdapter {

	public NewsReplyAdapter(Context context, List<NewsReplyBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home_b_news_reply, null);
			holder.iv_photo = (CircleImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewsReplyBean bean = (NewsReplyBean) getItem(position);
		if (!TextUtils.isEmpty(bean.photo)) {
			// The avatar is requested at 35 dp square, converted to pixels.
			Picasso.with(context).load(bean.photo).resize(DensityUtils.dp2px(35), DensityUtils.dp2px(35))
					.into(holder.iv_photo);
		} else {
			// With no photo URL, any Picasso load still pending for this recycled ImageView is
			// cancelled and the image is cleared. This stops an earlier item's avatar from staying
			// on the row or arriving late.
			Picasso.with(context).cancelRequest(holder.iv_photo);
			holder.iv_photo.setImageDrawable(null);
		}
		// The displayed name is taken from PtouserName.
		holder.tv_nickname.setText(bean.PtouserName);
		// commentTime is formatted by DateUtils.getCreateTime rather than shown raw.
		holder.tv_time.setText(DateUtils.getCreateTime(bean.commentTime));
		holder.tv_content.setText(bean.content);
		return convertView;
	}

	class ViewHolder {
		CircleImageView iv_photo;
		TextView tv_nickname;
		TextView tv_time;
		TextView tv_content;
	}
}
