/*
 * News list tab for state 1: onCreateView inflates the shared page layout, injects lv_news and
 * tfl_page with xUtils, then passes them with its state to NewBaseFragment.init, which loads and
 * pages the items.
 */
package com.brameria.scar.ui.home.b.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.R;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HotCarFragment extends NewBaseFragment {
	@ViewInject(R.id.lv_news)
	private PullToRefreshListView lv_news;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.s_ui_home_b_news_page, container,
				false);
		// Injection must come before init, or the views passed on would still be null.
		ViewUtils.inject(this, root);
		init(1, tfl_page, lv_news);
		return root;
	}
}
