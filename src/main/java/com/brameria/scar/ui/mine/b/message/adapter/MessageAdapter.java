/*
 * Binds gift messages from BaseListAdapter's list into rows showing the sender's avatar, nickname
 * and time. The content line is the same fixed text for every row, whatever the bean holds. The
 * avatar is fetched by Picasso from the bean's photo URL.
 */
package com.brameria.scar.ui.mine.b.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.mine.b.message.bean.MessageBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 消息适配器: 好友赠送的优惠券
 */
public class MessageAdapter extends BaseListAdapter {

	public MessageAdapter(Context context, List<MessageBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine_message, null);
			holder.im = (CircleImageView) convertView.findViewById(R.id.im);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.content = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem comes from BaseListAdapter, and the cast assumes the list passed in holds
		// MessageBean.
		MessageBean bean = (MessageBean) getItem(position);
		holder.name.setText(bean.nickname);
		holder.content.setText("赠送给您一张优惠券");
		holder.time.setText(bean.createTime);
		// The image is scaled to a 40dp square in pixels and then center-cropped; Picasso's
		// centerCrop needs a resize set first. The placeholder shows until the load ends.
		Picasso.with(context).load(bean.photo).resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
				.placeholder(R.drawable.s_default_photo_smail).centerCrop().into(holder.im);
		return convertView;
	}

	private class ViewHolder {
		CircleImageView im;// 头像
		TextView name;
		TextView content;
		TextView time;
	}
}
