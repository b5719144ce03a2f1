/*
 * Runs a paged global search across coupons, activities and news, and can search straight away
 * using a name passed in the Intent. Each result row has a type that decides which details screen
 * a tap opens. getData replaces the list on page 1 and appends to it on later pages.
 */
package com.brameria.scar.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.activity.ActivityDetailsActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.search.adapter.SearchHomeAdapter;
import com.brameria.scar.ui.search.bean.SearchBean;
import com.brameria.scar.ui.search.response.SearchHomeResponse;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索（文章、优惠券、活动）
 */
public class SearchHomeActivity extends SearchBaseActivity {

	private List<SearchBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_search);
		ViewUtils.inject(this);
		initSearch(this);
		init();
	}

	private void init() {
		searchAdapter = new SearchHomeAdapter(this, list);
		lv_search.setAdapter(searchAdapter);
		lv_search.setOnRefreshListener(this);
		lv_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions run one ahead of list indices. The type string picks the target:
				// "0" opens coupon details, "1" activity details and "2" news details, while any
				// other value opens nothing.
				SearchBean bean = list.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putString("id", bean.id);
				if (TextUtils.equals(bean.type, "0")) {
					SkipUtils.start(SearchHomeActivity.this, CouponDetailsActivity.class, bundle);
				} else if (TextUtils.equals(bean.type, "1")) {
					SkipUtils.start(SearchHomeActivity.this, ActivityDetailsActivity.class, bundle);
				} else if (TextUtils.equals(bean.type, "2")) {
					SkipUtils.start(SearchHomeActivity.this, NewsDetailsActivity.class, bundle);
				}
			}
		});

		// With a non-empty name extra, the search box is filled, iv_clear is shown and the first
		// request is sent at once; otherwise the screen waits for input.
		name = getIntent().getStringExtra("name");
		if (!TextUtils.isEmpty(name)) {
			et_search.setText(name);
			iv_clear.setVisibility(View.VISIBLE);
			getData();
		}
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		helper = new XUtilsHelper(new NetParams(NetURL.home_selectGlobalSearch, new SearchHomeResponse(), new RefreshCallBack(searchAdapter,
				lv_search) {

			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					SearchHomeResponse response = (SearchHomeResponse) t;
					// A full page turns on Mode.BOTH so the user can pull up for more. For
					// example, if PAGE_SIZE were 10, a 10-item page would enable it and a 7-item
					// page would not.
					if (response.list.size() >= AppConstant.PAGE_SIZE) {
						lv_search.setMode(Mode.BOTH);
					}
					if (pageIndex == 1) {
						list = response.list;
					} else {
						list.addAll(response.list);
					}
					searchAdapter.setList(list);
				} else {
					// A null result clears the rows only on page 1; later pages keep what is
					// already shown.
					if (pageIndex == 1) {
						searchAdapter.setList(null);
					}
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
