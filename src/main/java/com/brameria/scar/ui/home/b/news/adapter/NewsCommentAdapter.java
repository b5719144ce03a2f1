/*
 * Binds NewsCommentBean items to comment rows showing the avatar, nickname, formatted time, text
 * and reply count. Views are looked up once and cached in a ViewHolder on the row's tag. Tapping
 * the reply label, not the row, opens NewsReplyActivity and passes the whole comment as a
 * Serializable extra.
 */
package com.brameria.scar.ui.home.b.news.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.home.b.news.NewsReplyActivity;
import com.brameria.scar.ui.home.b.news.bean.NewsCommentBean;
import com.brameria.scar.utils.DateUtils;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 新闻评论列表适配器，点击回复进入回复页
 */
public class NewsCommentAdapter extends BaseListAdapter {

	public NewsCommentAdapter(Context context, List<NewsCommentBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home_b_news_comment, null);
			holder.iv_photo = (CircleImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NewsCommentBean bean = (NewsCommentBean) getItem(position);
		if (!TextUtils.isEmpty(bean.photo)) {
			// Fetches the avatar only when the photo URL is non-empty, resized to 35 dp square in
			// pixels.
			Picasso.with(context).load(bean.photo).resize(DensityUtils.dp2px(35), DensityUtils.dp2px(35))
					.into(holder.iv_photo);
		}
		holder.tv_nickname.setText(bean.nickname);
		// The raw commentTime is formatted by DateUtils.getCreateTime before it is shown.
		holder.tv_time.setText(DateUtils.getCreateTime(bean.commentTime));
		holder.tv_content.setText(bean.content);
		// A num of 3 reads 回复(3).
		holder.tv_reply.setText("回复(" + bean.num + ")");
		holder.tv_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回复页读取commentBean
				Bundle bundle = new Bundle();
				// putSerializable only compiles because NewsCommentBean is Serializable. The final
				// bean makes each listener carry the comment its row was bound to.
				bundle.putSerializable("commentBean", bean);
				SkipUtils.start(context, NewsReplyActivity.class, bundle);
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView iv_photo;
		TextView tv_nickname;
		TextView tv_time;
		TextView tv_content;
		TextView tv_reply;
	}
}
