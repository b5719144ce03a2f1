/*
 * Binds AssessBean comment rows to the s_item_mine_myevaluation layout for the comment list.
 * getView inflates a row once and keeps its views in a ViewHolder stored as the row's tag.
 * Recycled rows reuse those views without searching for them again. Text fields come from each
 * bean. The round avatar is always the signed-in user's photo, loaded with Picasso.
 */
package com.brameria.scar.ui.mine.b.assess.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.mine.b.assess.bean.AssessBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * @描述: 我的商家评论适配器
 */
public class AssessAdapter extends MyAdapter {

	private Context context;
	private ArrayList<AssessBean> list;

	public AssessAdapter(Context context, ArrayList<AssessBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference; nothing in this method asks the list view to redraw.
	 */
	public void setList(ArrayList<AssessBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, which lets the adapter be set before any data arrives.
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its views
		// are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine_myevaluation, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.content = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_tv_time);
			holder.head = (TextView) convertView.findViewById(R.id.item_tv_head);
			holder.tv_rb_nb = (TextView) convertView.findViewById(R.id.tv_rb_nb);
			holder.rb = (RatingBar) convertView.findViewById(R.id.item_rb);
			holder.im = (CircleImageView) convertView.findViewById(R.id.im);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Skips binding when the position is past the end of the list, leaving the row's previous
		// contents in place.
		if (list != null && list.size() > position) {

			// The header joins name and address, e.g. "A" and "B" give "A (B)".
			holder.head.setText(list.get(position).name + " (" + list.get(position).address + ")");
			holder.name.setText(list.get(position).UuserId);
			holder.content.setText(list.get(position).content);
			holder.time.setText(list.get(position).commentTime);
			// star is a string, shown as-is and also parsed for the bar, so "4" displays as text
			// and as 4.0 stars.
			holder.tv_rb_nb.setText(list.get(position).star);
			holder.rb.setRating(Float.parseFloat(list.get(position).star));

			if(App.userBean != null){
				// The picture is resized to a 40dp square and centre-cropped. The placeholder
				// shows while it loads.
				if (!TextUtils.isEmpty(App.userBean.photo)) {
					Picasso.with(context)
								.load(App.userBean.photo)
								.resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
								.placeholder(R.drawable.s_find_item)
								.centerCrop().into(holder.im);
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView name, content, time, head,tv_rb_nb;
		RatingBar rb;
		CircleImageView im;
	}
}
