/*
 * Binds CollectionBean favorites to rows. bean.type indexes two parallel arrays, one for the label
 * and one for the detail screen. Tapping a row opens that screen with otherId passed as "id", and
 * tapping delete opens a CollectionDialoge for the bean.
 */
package com.brameria.scar.ui.mine.b.collection.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.dialog.CollectionDialoge;
import com.brameria.scar.ui.activity.ActivityDetailsActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.car.InsuranceExtraDetailsActivity;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;
import com.brameria.scar.utils.SkipUtils;

import java.util.List;

/**
 * 我的收藏适配器：点击进入收藏项的详情，取消收藏先弹框确认
 */
public class CollectionAdapter extends BaseListAdapter {

	/** 按收藏的type取：0活动，1优惠券，2资讯，3保险优惠券 */
	private static final String[] TYPES = { "活动", "优惠券", "资讯", "保险优惠券" };
	/**
	 * Must stay in the same order as TYPES: for example, index 2 gives both 资讯 and
	 * NewsDetailsActivity.
	 */
	private static final Class<?>[] DETAILS = { ActivityDetailsActivity.class, CouponDetailsActivity.class,
			NewsDetailsActivity.class, InsuranceExtraDetailsActivity.class };

	public CollectionAdapter(Context context, List<CollectionBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine_mycollection, null);
			holder.type = (TextView) convertView.findViewById(R.id.item_tv_type);
			holder.title = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_tv_time);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CollectionBean bean = (CollectionBean) getItem(position);
		// A type outside 0–3 throws ArrayIndexOutOfBoundsException, both here and in the click
		// handler.
		holder.type.setText(TYPES[bean.type]);
		holder.title.setText(bean.title);
		holder.time.setText(bean.createTime);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", bean.otherId);
				// The id sent to the detail screen is the favorited item's otherId, not the
				// favorite record's own id.
				SkipUtils.start(context, DETAILS[bean.type], bundle);
			}
		});
		// 取消成功后CollectionActivity收到CollectionEvent刷新列表
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the adapter to have been built with an Activity as its
				// context.
				new CollectionDialoge((Activity) context, bean, false).show();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView type;
		TextView title;
		TextView time;
		TextView delete;
	}
}
