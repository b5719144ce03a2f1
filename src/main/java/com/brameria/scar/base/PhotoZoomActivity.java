/*
 * Image viewer that pages through the paths passed in the "paths" extra, starting at the
 * "position" extra, with an "n/total" counter. One PhotoView is built per path up front and keeps
 * its path as its tag. The adapter loads the image the first time a page is instantiated, so a
 * page that comes back later reuses the already loaded view. With no paths, the pager gets no
 * adapter and the counter is left unset.
 */
package com.brameria.scar.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.widget.ZoomViewPage;
import com.brameria.scar.widget.photoview.PhotoView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotoZoomActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.zoom_number)
	private TextView zoom_number;
	@ViewInject(R.id.zoom_pager)
	private ZoomViewPage zoom_pager;

	private List<String> paths;
	private int position;
	private List<PhotoView> photos;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_base_zoomphoto);
		ViewUtils.inject(this);
		// 初始化
		init();
	}

	private void init() {
		titlebar_left.setOnClickListener(this);
		// Zero-based index; defaults to the first image when the extra is missing.
		position = getIntent().getIntExtra("position", 0);
		paths = getIntent().getStringArrayListExtra("paths");
		if (paths == null || paths.size() == 0) {
			return;
		}

		photos = new ArrayList<PhotoView>();
		for (String path : paths) {
			PhotoView photo = new PhotoView(getBaseContext());
			photo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			photo.setBackgroundColor(0x00000000);
			photo.setTag(path);
			photos.add(photo);
		}

		// The counter is one-based: starting at position 2 of 5 paths shows "3/5".
		zoom_number.setText((position + 1) + "/" + paths.size());
		zoom_pager.setAdapter(new MyPagerAdapter());
		// Called after setAdapter, so the pager already has pages to move to.
		zoom_pager.setCurrentItem(position);
		// Only the counter follows page changes; the position field keeps the starting index.
		zoom_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				zoom_number.setText((position + 1) + "/" + paths.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at the number of paths from init; photos is never changed afterwards.
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page key is the PhotoView itself, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 首次显示时加载图片，之后清除标记
			PhotoView photo = photos.get(position);
			if (photo.getTag() != null) {
				String path = photo.getTag().toString();
				// The target is the screen width by two thirds of its height; centerInside scales
				// the image to fit inside that box and keeps its aspect ratio.
				Picasso.with(getBaseContext()).load(path)
						.resize(ScreenUtils.getWidth(),
								ScreenUtils.getHeight() * 2 / 3).centerInside()
						.into(photo);
				photo.setTag(null);
			}
			container.addView(photo);
			return photo;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the PhotoView and its loaded image stay in photos, ready for
			// the next instantiateItem.
			container.removeView(photos.get(position));
		}

	}

}
