/*
 * Renders coupon entries as rows showing an image, name, current price, struck-through original
 * price, a star rating, savings, sold and remaining counts, address and distance. Child views are
 * looked up once when a row is inflated, then cached in a ViewHolder tag and reused when the row
 * is recycled. setList replaces the backing list without redrawing, so callers follow it with
 * notifyDataSetChanged.
 */
package com.brameria.scar.ui.home.b.keep.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CouponTypeAdapter extends MyAdapter {

	private Context context;

	private List<CouponBean> list;

	public CouponTypeAdapter(Context context, List<CouponBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<CouponBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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
		CouponBean bean = list.get(position);

		// The image is resized to an 80dp square, converted to pixels, and center-cropped, so it
		// fills the square without distortion.
		Picasso.with(context).load(bean.image).resize(DensityUtils.dp2px(80.0), DensityUtils.dp2px(80.0)).centerCrop()
				.into(holder.iv_image);
		holder.tv_name.setText(bean.name);
		holder.tv_nowprice.setText("￥" + bean.nowprice);
		// Only the first cstar entry is read. An empty star string shows a zero rating and the
		// label "0". Otherwise the string is parsed as a float for both the bar and the label, so
		// "4.5" gives 4.5 stars and "4.5".
		if (TextUtils.isEmpty(bean.cstar.get(0).star)) {
			holder.rb_score.setRating(0);
			holder.tv_score.setText("0");
		} else {
			holder.rb_score.setRating(Float.valueOf(bean.cstar.get(0).star));
			holder.tv_score.setText("" + Float.valueOf(bean.cstar.get(0).star));
		}

		// The saving is oldprice minus nowprice, worked as doubles. For example, "100" and "80"
		// give the string "20.0".
		String money = String.valueOf(Double.valueOf(bean.oldprice) - Double.valueOf(bean.nowprice));
		holder.tv_oldprice.setText("￥" + bean.oldprice);
		// setFlags replaces all the paint flags with just strike-through and anti-aliasing. This
		// runs on every bind, so recycled rows keep the style.
		holder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The line reads saving, then sold count, then remaining count with a sheet unit. The
		// remaining count is num minus salenum, so 50 and 12 give 38.
		holder.tv_numinfo.setText("省" + money + " 已售" + bean.salenum + "剩" + (bean.num - bean.salenum) + "张");

		holder.tv_address.setText(bean.address);
		// The distance is shown as given, with "KM" appended.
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
