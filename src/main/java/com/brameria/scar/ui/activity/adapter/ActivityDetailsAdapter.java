/*
 * Rows of signed-up members, each showing avatar, nickname and sign-up time, with views looked up
 * once per row and kept in a holder.
 */
package com.brameria.scar.ui.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.activity.bean.ActiveListBean;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 活动详情里已报名的会员：头像、昵称、报名时间
 */
public class ActivityDetailsAdapter extends BaseListAdapter {

	public ActivityDetailsAdapter(Context context, ArrayList<ActiveListBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_find_active_type, null);
			holder.item_im = (CircleImageView) convertView.findViewById(R.id.item_im);
			holder.item_tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActiveListBean bean = (ActiveListBean) getItem(position);
		holder.item_tv_name.setText(bean.nickname);
		holder.item_tv_time.setText(bean.applyTime);
		// With a photo, Picasso loads it over a default placeholder.
		if (!TextUtils.isEmpty(bean.photo))// 头像
			Picasso.with(context).load(bean.photo).placeholder(R.drawable.s_default_photo).into(holder.item_im);
		else {
			// Without one, any load still pending for this reused row is cancelled first, so a
			// late image of the previous member cannot land in it, then the image is cleared.
			Picasso.with(context).cancelRequest(holder.item_im);
			holder.item_im.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		CircleImageView item_im;
		TextView item_tv_name;
		TextView item_tv_time;
	}
}
