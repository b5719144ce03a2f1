/*
 * Base ViewPager adapter whose page objects are the views themselves: a subclass adds its view to
 * the container in instantiateItem and returns it, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.brameria.scar.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器基类，子类在instantiateItem中生成页面
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	protected Context context;
	protected List list;

	public BasePagerAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return list != null ? list.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
