/*
 * Home grid of six fixed entries, where names, icons and screens are parallel arrays read at the
 * same position.
 */
package com.brameria.scar.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.home.b.car.InsuranceExtraActivity;
import com.brameria.scar.ui.home.b.keep.KeepCarActivity;
import com.brameria.scar.ui.home.b.news.NewsActivity;
import com.brameria.scar.ui.home.b.oilcard.OilcardActivity;
import com.brameria.scar.ui.home.b.rescue.RescueActivity;
import com.brameria.scar.ui.insurance.InsuranceActivity;
import com.brameria.scar.utils.SkipUtils;

/**
 * 首页模块：每一格打开各自的页面
 */
public class HomeAdapter extends MyAdapter {

	private Context context;
	/**
	 * The three arrays must keep the same length and order; getCount uses names.length, so a
	 * shorter icons or screens array throws at its first missing position.
	 */
	private String[] names = { "保养", "活动车险", "资讯", "救援", "油卡", "保险" };
	private int[] icons = { R.drawable.s_icon_home_item1, R.drawable.s_icon_home_item2, R.drawable.s_icon_home_item3,
			R.drawable.s_icon_home_item4, R.drawable.s_icon_home_item5, R.drawable.s_icon_home_item6 };
	private Class<?>[] screens = { KeepCarActivity.class, InsuranceExtraActivity.class, NewsActivity.class,
			RescueActivity.class, OilcardActivity.class, InsuranceActivity.class };

	public HomeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.s_item_home, null);
		}
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(names[position]);
		// Each bind installs a new listener, so a reused cell opens the screen of the entry it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started with no extras, unlike the list adapters that pass an id.
				SkipUtils.start(context, screens[position]);
			}
		});
		return convertView;
	}
}
