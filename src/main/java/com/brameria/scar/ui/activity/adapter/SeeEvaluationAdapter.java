/*
 * Binds a list of EvaluationListBean comments to list rows, each showing a star rating, a
 * nickname, the comment text and an avatar that Picasso loads. getView inflates the row layout
 * only when no recycled view is passed in. It caches the row's child views in a ViewHolder stored
 * as the view's tag. On every call it refills all fields from the item at the position, so a
 * recycled row never shows an earlier item's values. getCount reads whichever list the constructor
 * or setList last supplied.
 */
package com.brameria.scar.ui.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.activity.bean.EvaluationListBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SeeEvaluationAdapter extends MyAdapter{
	private Context context;
	private ArrayList<EvaluationListBean> list;
	public SeeEvaluationAdapter(Context context,ArrayList<EvaluationListBean> list){
		this.context = context;
		this.list = list;
	}
	/**
	 * Replaces the list reference that getCount and getView read from.
	 */
	public void setList(ArrayList<EvaluationListBean> list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows rather than throwing.
		return list!=null?list.size():0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row pays for inflation and findViewById; a recycled row reuses the holder
		// kept in its tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_find_evaluation, null);
			holder.im = (CircleImageView) convertView.findViewById(R.id.item_im);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.rb = (RatingBar)convertView.findViewById(R.id.rb);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// star must be a numeric string, for example "4.5" gives a rating of 4.5; a null or
		// non-numeric value makes parseFloat throw.
		holder.rb.setRating(Float.parseFloat(list.get(position).star));
		holder.tv_name.setText(list.get(position).nickname);//昵称
		holder.tv_content.setText(list.get(position).content);//评价内容
		
		// Rows without a photo skip loading and clear a reused row's avatar.
		if(!TextUtils.isEmpty(list.get(position).photo))//头像
			Picasso.with(context).load(list.get(position).photo).resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
			.placeholder(R.drawable.s_default_ad).centerCrop().into(holder.im);
		else {
			// Cancelling first stops a load started while this reused view showed another row from
			// finishing after the clear.
			Picasso.with(context).cancelRequest(holder.im);
			holder.im.setImageDrawable(null);
		}
		
		return convertView;
	}
	/**
	 * Keeps a row's child views so recycled rows skip the view lookups.
	 */
	class ViewHolder{
		RatingBar rb;
		CircleImageView im;
		TextView tv_name;
		TextView tv_content;
	}

}
