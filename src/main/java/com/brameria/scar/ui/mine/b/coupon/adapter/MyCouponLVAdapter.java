/*
 * Fills list rows with coupon entries. Each row shows the name, with the address in parentheses
 * when one is set, the money after a yuan sign, the end of the validity period, and a send marker.
 * Rows are reused through a holder kept in the view's tag. setList swaps the backing list the rows
 * read from.
 */
package com.brameria.scar.ui.mine.b.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.mine.b.coupon.bean.MyCouponBean;

import java.util.ArrayList;

public class MyCouponLVAdapter extends MyAdapter {

	private ArrayList<MyCouponBean> list;
	private Context context;

	public MyCouponLVAdapter(Context context, ArrayList<MyCouponBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(ArrayList<MyCouponBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never reads it. The fragments pass a null list
		// until their first response arrives.
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for its four text views. A recycled row brings
		// its holder back through the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine_coupon,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mony = (TextView) convertView.findViewById(R.id.tv_mony);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.send = (TextView) convertView.findViewById(R.id.tv_send);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCouponBean bean = list.get(position);
		// For example, name "A" with address "B" shows "A(B)". A null or empty address shows just
		// "A".
		if (TextUtils.isEmpty(bean.address)) {
			holder.name.setText(bean.name);
		} else {
			holder.name.setText(bean.name + "(" + bean.address + ")");
		}
		holder.mony.setText("￥" + bean.money);
		holder.time.setText("有效期：" + bean.toTime);
		// Only coupontype "1" shows the send marker. Null or any other value sets it to GONE, so a
		// recycled row never keeps a marker from an earlier bean.
		if ("1".equals(bean.coupontype)) {
			holder.send.setVisibility(View.VISIBLE);
		} else {
			holder.send.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView mony;
		TextView time;
		TextView send;
	}
}
