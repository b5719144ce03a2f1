/*
 * Home list of coupons showing image, title and a third line of text; tapping a row opens target
 * with the coupon id. getView reads layout, textId, target and text(), so a subclass changes the
 * row by changing these.
 */
package com.brameria.scar.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.ui.activity.ActivityDetailsActivity;
import com.brameria.scar.utils.SkipUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页活动列表，点击打开活动详情
 */
public class HomeActivityAdapter extends BaseListAdapter {

	/** 条目布局、第三行文字的控件和点击打开的页面；HomeSchoolAdapter换成课堂的 */
	protected int layout = R.layout.s_item_home_activity, textId = R.id.tv_address;
	/**
	 * Started with a Bundle that holds the row's id under "id".
	 */
	protected Class<?> target = ActivityDetailsActivity.class;

	public HomeActivityAdapter(Context context, List<CouponBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, layout, null);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// textId must name a view inside layout, or the holder gets null here and setText
			// fails.
			holder.tv_text = (TextView) convertView.findViewById(textId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CouponBean bean = (CouponBean) getItem(position);
		Picasso.with(context).load(bean.image).into(holder.iv_image);
		holder.tv_title.setText(bean.title);
		holder.tv_text.setText(text(bean));
		// Set on every bind, so a reused row opens the coupon it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", bean.id);
				SkipUtils.start(context, target, bundle);
			}
		});
		return convertView;
	}

	/** 第三行文字 */
	protected String text(CouponBean bean) {
		return bean.address;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_title;
		TextView tv_text;
	}
}
