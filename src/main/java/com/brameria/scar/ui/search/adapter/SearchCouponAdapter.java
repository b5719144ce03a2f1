/*
 * Fills list rows for coupon search results, one CouponBean per row, taken from the list held by
 * SearchAdapter. getView inflates the row layout only when no recycled view is passed in. It
 * caches the child views in a ViewHolder stored as the view's tag, and on every call rebinds them
 * from the bean at that position. Savings and remaining stock are worked out from the bean's
 * fields each time a row is bound.
 */
package com.brameria.scar.ui.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 
 * @Description 优惠券查询列表适配器
 *
 */
public class SearchCouponAdapter extends SearchAdapter {

	public SearchCouponAdapter(Context context, List<CouponBean> list) {
		super(context, list);
	}

	/**
	 * Recycled rows skip inflation and findViewById; the tag set below is what lets the else
	 * branch recover the holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home_b_keep, null);

			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_nowprice = (TextView) convertView.findViewById(R.id.tv_nowprice);
			holder.rb_score = (RatingBar) convertView.findViewById(R.id.rb_score);
			holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			holder.tv_oldprice = (TextView) convertView.findViewById(R.id.tv_oldprice);
			holder.tv_numinfo = (TextView) convertView.findViewById(R.id.tv_numinfo);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CouponBean bean = (CouponBean) list.get(position);

		if (!TextUtils.isEmpty(bean.image)) {
			Picasso.with(context)
					.load(bean.image)
					.resize(DensityUtils.dp2px(80), DensityUtils.dp2px(80))
					.centerCrop()
					.into(holder.iv_image);
		}
		holder.tv_name.setText(bean.name);
		holder.tv_nowprice.setText("￥" + bean.nowprice);
		// scope is a string that must parse as a float, or Float.valueOf throws
		// NumberFormatException; the same string is shown as-is beside the stars.
		holder.rb_score.setRating(Float.valueOf(bean.scope));
		holder.tv_score.setText(bean.scope);
		// Savings are the old price minus the current price, both parsed from strings; oldprice
		// "30" and nowprice "25" give "5.0".
		String money = String.valueOf((Double.valueOf(bean.oldprice) - Double.valueOf(bean.nowprice)));
		holder.tv_oldprice.setText("￥" + bean.oldprice);
		// setFlags replaces the whole flag set, so the old price is drawn anti-aliased and struck
		// through.
		holder.tv_oldprice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		// Remaining stock is total minus sold; num 10 and salenum 3, with the savings above, read
		// "省5.0 已售3剩7张".
		holder.tv_numinfo.setText("省" + money + " " + "已售" + bean.salenum + "剩" + (bean.num - bean.salenum)
				+ "张");
		holder.tv_address.setText(bean.address);
		holder.tv_distance.setText(bean.distance + "KM");

		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_name;
		TextView tv_nowprice;
		RatingBar rb_score;
		TextView tv_score;
		TextView tv_oldprice;
		TextView tv_numinfo;
		TextView tv_address;
		TextView tv_distance;
	}
}
