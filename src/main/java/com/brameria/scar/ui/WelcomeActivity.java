/*
 * Pages through three full-screen welcome images. Tapping any page saves the first-run flag as
 * false and opens MainActivity, finishing this screen, so from then on SplashActivity goes
 * straight to MainActivity.
 */
package com.brameria.scar.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brameria.scar.AppConfig;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.adapter.BasePagerAdapter;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity
{

	@ViewInject(R.id.pager)
	private ViewPager pager;

	/**
	 * Drawable ids in page order; instantiateItem reads each page's image from this same list by
	 * position.
	 */
	private List<Integer> imgList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_welcome);
		ViewUtils.inject(this);

		init();
	}

	private void init()
	{
		imgList = new ArrayList<Integer>();
		imgList.add(R.drawable.s_welcome_1);
		imgList.add(R.drawable.s_welcome_2);
		imgList.add(R.drawable.s_welcome_3);
		pager.setAdapter(new MyAdapter(this, imgList));
	}

	/**
	 * Only page creation is overridden here; each call builds a new ImageView.
	 */
	private class MyAdapter extends BasePagerAdapter
	{

		public MyAdapter(Context context, List<Integer> list)
		{
			super(context, list);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The drawable is set as the view's background, and the view is added to the container
			// before it is returned, as ViewPager expects from instantiateItem; every page gets
			// the same click action.
			ImageView iv = new ImageView(WelcomeActivity.this.getBaseContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundResource(imgList.get(position));
			container.addView(iv);
			iv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					goMain();
				}
			});
			return iv;
		}

	}

	private void goMain()
	{
		// The flag is saved before leaving, so the next launch skips this screen.
		ConfigUtils.save(AppConfig.KEY_FIRST, false);
		SkipUtils.startAndFinish(this, MainActivity.class);
	}

}
