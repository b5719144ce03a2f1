/*
 * Shows a looping image carousel built from the FindBean list passed in the fragment arguments,
 * with one dot per image. The adapter reports Integer.MAX_VALUE pages and maps each position to an
 * image by modulo, starting far from zero so the user can swipe either way. A Handler message
 * advances one page every 5000 ms and reposts itself, onDetach removes it, and the page listener
 * keeps the lit dot in step with the visible image.
 */
package com.brameria.scar.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.ui.activity.bean.FindBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FindPagerFragment extends BaseFragment {

	@ViewInject(R.id.vp_pager)
	private ViewPager vp_pager;
	@ViewInject(R.id.ll_dots)
	private LinearLayout ll_dots;
	private ArrayList<FindBean> list;
	private MyPagerAdapter myPagerAdapter;
	private final int AUTO_PLAY = 1;
	private final int DELAYED = 5000; // 延迟的时间
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == AUTO_PLAY) {
				int currentItem = vp_pager.getCurrentItem(); // 获取当前的item索引
				vp_pager.setCurrentItem(currentItem + 1);
				// Reposting here keeps the loop running; the hasMessages guard in init stops a
				// second loop from starting.
				handler.sendEmptyMessageDelayed(AUTO_PLAY, DELAYED);
			}
			return false;
		}
	});

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_home_pager, container, false);
		ViewUtils.inject(this, view);
		list = (ArrayList<FindBean>) getArguments().getSerializable("list");
		init();
		return view;
	}

	private void init() {
		// An empty list leaves the pager without an adapter and starts no timer.
		if (list.size() > 0) {
			createDots();
			myPagerAdapter = new MyPagerAdapter();
			vp_pager.setAdapter(myPagerAdapter);
			// Starts on a multiple of the list size so the first page is image 0, matching the dot
			// lit in createDots: 1073741823 with three images, 1073741822 with two.
			vp_pager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size());
			vp_pager.setOnPageChangeListener(new MyPageChangeListener());
			if (!handler.hasMessages(AUTO_PLAY)) {
				handler.sendEmptyMessageDelayed(AUTO_PLAY, DELAYED);
			}
		}
	}

	/** 创建点 **/
	private void createDots() {
		ll_dots.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			if (i == 0) {
				imageView.setImageResource(R.drawable.s_dot_focused);
			} else {
				imageView.setImageResource(R.drawable.s_dot_normal);
			}
			// Each dot is 10 by 5 dp, with 5 dp of right padding as spacing.
			imageView.setPadding(0, 0, DensityUtils.dp2px(5), 0);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtils.dp2px(10), DensityUtils.dp2px(5));
			imageView.setLayoutParams(lp);
			ll_dots.addView(imageView);
		}
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int realIndex = position % list.size();
			FindBean findBean = list.get(realIndex);

			ImageView iv = new ImageView(getActivity());
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Images are resized to screen width by 160 dp and center-cropped, showing a
			// placeholder while they load.
			Picasso.with(getActivity()).load(findBean.image).resize(ScreenUtils.getWidth(), DensityUtils.dp2px(160)).placeholder(R.drawable.s_default_ad).centerCrop().into(iv);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0 to match the dot that createDots lights first.
		 */
		private int currentIndex;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// The dot index uses the same modulo as the pages; the old dot is cleared before the new
			// one is lit, so a single image keeps its dot lit.
			int realIndex = position % list.size();
			((ImageView) ll_dots.getChildAt(currentIndex)).setImageResource(R.drawable.s_dot_normal);
			((ImageView) ll_dots.getChildAt(realIndex)).setImageResource(R.drawable.s_dot_focused);
			currentIndex = realIndex;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the pending advance so it no longer moves the pager after the fragment leaves.
		handler.removeCallbacksAndMessages(null);
	}
}
