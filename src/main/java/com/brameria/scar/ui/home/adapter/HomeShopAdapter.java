/*
 * Binds CouponBean shop entries to rows inflated from one layout. The looked-up views are cached
 * in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. Each row shows the
 * image, item and shop names, current price and struck-through old price, address and distance.
 * Only when the adapter is built with from equal to "HomeFragment" does each row get a click
 * listener, which opens CouponDetailsActivity with the bean's id under "id".
 */
package com.brameria.scar.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.utils.SkipUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 店铺列表（首页和推荐商家）
 */
public class HomeShopAdapter extends BaseListAdapter {

	/** 所在页面：首页的列表没有条目监听，由这里打开详情 */
	private String from;

	/**
	 * from is fixed for the adapter's lifetime, so either every row gets a click listener or none
	 * does.
	 */
	public HomeShopAdapter(Context context, List<CouponBean> list, String from) {
		super(context, list);
		this.from = from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home_shop, null);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.tv_nowprice = (TextView) convertView.findViewById(R.id.tv_nowprice);
			holder.tv_oldprice = (TextView) convertView.findViewById(R.id.tv_oldprice);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			// The strike-through flag is set once, when the row is created; a recycled row keeps
			// the flags on its own paint, so they are not set again on each bind.
			holder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CouponBean bean = (CouponBean) getItem(position);
		Picasso.with(context).load(bean.image).into(holder.iv_image);
		holder.tv_name.setText(bean.name);
		holder.tv_shopname.setText(bean.sname);
		// Values are concatenated as they are, so a nowprice of 12.5 shows as ￥12.5 and a distance
		// of 3 shows as 3km.
		holder.tv_nowprice.setText("￥" + bean.nowprice);
		holder.tv_oldprice.setText("￥" + bean.oldprice);
		holder.tv_address.setText(bean.address);
		holder.tv_distance.setText(bean.distance + "km");
		if ("HomeFragment".equals(from)) {
			// The bean is final and captured here, so a recycled row's new listener opens the item
			// it was last bound to and replaces the earlier listener.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("id", bean.id);
					SkipUtils.start(context, CouponDetailsActivity.class, bundle);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_name;
		TextView tv_shopname;
		TextView tv_nowprice;
		TextView tv_oldprice;
		TextView tv_address;
		TextView tv_distance;
	}
}
