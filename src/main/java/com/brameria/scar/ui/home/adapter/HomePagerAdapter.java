/*
 * Drives a carousel pager from a list of CarouselBean. It reports an effectively endless page
 * count and maps each page index back onto the list, so paging can keep moving forward. Each page
 * is a new center-cropped ImageView that Picasso fills with the bean's image and that is then
 * added to the container.
 */
package com.brameria.scar.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brameria.scar.base.adapter.BasePagerAdapter;
import com.brameria.scar.ui.home.bean.CarouselBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 轮播图：页数不设上限，第position页显示第position % size张图，自动播放可一直向后翻
 */
public class HomePagerAdapter extends BasePagerAdapter {

	public HomePagerAdapter(Context context, List<CarouselBean> list) {
		super(context, list);
	}

	@Override
	public int getCount() {
		// On an empty list the count is zero, so instantiateItem is never asked for a page and
		// never computes position % 0.
		return list.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Wraps the page index onto the list: with 3 images, page 7 shows image 7 % 3 = 1.
		CarouselBean bean = (CarouselBean) list.get(position % list.size());
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Picasso.with(context).load(bean.image).into(iv);
		container.addView(iv);
		return iv;
	}
}
