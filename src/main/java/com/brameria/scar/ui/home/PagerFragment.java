/*
 * Banner carousel shown at the top of the home screen. Creating the view injects its widgets and
 * requests carousel pictures. On a response it builds one indicator dot per picture, installs a
 * HomePagerAdapter and a page listener, and starts an auto-advance loop. The loop is a Handler
 * message that moves the pager one page forward and reposts itself every DELAYED milliseconds.
 * onPageSelected reduces the page index modulo the picture count to find the dot to highlight, and
 * onDestroyView removes the pending message to stop the loop.
 */
package com.brameria.scar.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.ui.home.adapter.HomePagerAdapter;
import com.brameria.scar.ui.home.bean.CarouselBean;
import com.brameria.scar.ui.home.response.CarouselResponse;
import com.brameria.scar.utils.DensityUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PagerFragment extends BaseFragment {
	@ViewInject(R.id.vp_pager)
	private ViewPager vp_pager;
	@ViewInject(R.id.ll_dots)
	private LinearLayout ll_dots;
	private List<CarouselBean> list;
	/**
	 * what code of the only message the loop handler recognises.
	 */
	private final int AUTO_PLAY = 1;
	/**
	 * Delay between automatic page advances, in milliseconds.
	 */
	private final int DELAYED = 5000;
	/**
	 * Built with no explicit Looper, so it uses the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == AUTO_PLAY) {
				// Advances one page from the current one; how the last picture wraps depends on
				// HomePagerAdapter.
				vp_pager.setCurrentItem(vp_pager.getCurrentItem() + 1);
				// Reposting from inside the handler keeps the loop going until onDestroyView
				// removes the message.
				handler.sendEmptyMessageDelayed(AUTO_PLAY, DELAYED);
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_home_pager, container, false);
		ViewUtils.inject(this,view);
		getData();
		return view;
	}

	public void getData() {
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.home_getCarouselPic, new CarouselResponse(),
				new BaseCallBack() {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CarouselResponse carouselResponse = (CarouselResponse) t;
							// Replaces the picture list that the dots, the adapter and the page
							// listener all read.
							list = carouselResponse.list;
							createDots();
							vp_pager.setAdapter(new HomePagerAdapter(getActivity(), list));
							vp_pager.setOnPageChangeListener(new MyPageChangeListener());
							// If a loop is already pending, starting another would advance two
							// pages per period.
							if (!handler.hasMessages(AUTO_PLAY)) {
								handler.sendEmptyMessageDelayed(AUTO_PLAY, DELAYED);
							}
						}

					}
				}));
		sendRequest(xUtilsHelper);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loop is started again by getData when the view is created again.
		handler.removeMessages(AUTO_PLAY);
	}

	// 创建小圆点
	private void createDots() {
		// Clears the old dots so that a repeated load does not append a second set.
		ll_dots.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			// The first dot starts focused, matching the pager's initial page 0.
			if (i == 0) {
				imageView.setImageResource(R.drawable.s_dot_focused);
			} else {
				imageView.setImageResource(R.drawable.s_dot_normal);
			}
			// Each dot view is 10dp wide and 5dp high, and the 5dp right padding leaves 5dp for
			// the image plus a 5dp gap.
			imageView.setPadding(0, 0, DensityUtils.dp2px(5), 0);
			imageView.setLayoutParams(
					new ViewGroup.LayoutParams(DensityUtils.dp2px(10), DensityUtils.dp2px(5)));
			ll_dots.addView(imageView);
		}
	}

	// 选中小圆点
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0, matching the dot that createDots focuses first.
		 */
		private int currentIndex;// 当前小圆点的索引
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int index) {
			// The modulo maps a page to its dot; with 3 pictures, page 7 selects dot 1.
			index = index % list.size();
			((ImageView)ll_dots.getChildAt(currentIndex)).setImageResource(R.drawable.s_dot_normal);
			((ImageView)ll_dots.getChildAt(index)).setImageResource(R.drawable.s_dot_focused);
			// Remembered so the next selection can unfocus this dot.
			currentIndex = index;
		}
	}
}
