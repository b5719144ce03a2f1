/*
 * Binds MyCommentBean items. Each row shows the nickname, the time as given and contentother, plus
 * contentme prefixed with 回复： when it is present. The avatar is loaded with a placeholder or
 * cleared when there is no photo.
 */
package com.brameria.scar.ui.mine.b.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.mine.b.comment.bean.MyCommentBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的评论适配器：我的评论内容，下面是他人的回复（没有回复时隐藏）
 */
public class CommentAdapter extends BaseListAdapter {

	public CommentAdapter(Context context, List<MyCommentBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine_comment_rights, null);
			holder.im = (CircleImageView) convertView.findViewById(R.id.im);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_tv_time);
			// contentother goes into tv_content1 and contentme into tv_content2.
			holder.contentother = (TextView) convertView.findViewById(R.id.tv_content1);
			holder.contentme = (TextView) convertView.findViewById(R.id.tv_content2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCommentBean bean = (MyCommentBean) getItem(position);
		holder.name.setText(bean.nickname);
		holder.time.setText(bean.commentTime);
		holder.contentother.setText(bean.contentother);
		// Visibility is set in both branches because rows are recycled: a row that hid the reply
		// must show it again for an item that has one.
		if (TextUtils.isEmpty(bean.contentme)) {
			holder.contentme.setVisibility(View.GONE);
		} else {
			holder.contentme.setVisibility(View.VISIBLE);
			holder.contentme.setText("回复：" + bean.contentme);
		}
		if (!TextUtils.isEmpty(bean.photo)) {
			// A placeholder shows while loading, and the avatar is 40 dp square, center-cropped.
			Picasso.with(context).load(bean.photo).resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
					.placeholder(R.drawable.s_default_photo_smail).centerCrop().into(holder.im);
		} else {
			// Cancels a load still pending for the row's earlier item, which would otherwise land
			// on this row, and then clears the image.
			Picasso.with(context).cancelRequest(holder.im);
			holder.im.setImageDrawable(null);
		}
		return convertView;
	}

	private class ViewHolder {
		CircleImageView im;
		TextView name;
		TextView time;
		TextView contentother;
		TextView contentme;
	}
}
