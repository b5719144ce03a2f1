/*
 * Searches coupons by name near the user's stored city and coordinates, and shows the results page
 * by page in the search list inherited from SearchBaseActivity. getData builds the request from
 * the inherited name and pageIndex. Its callback replaces the list for page 1 and appends to it
 * for later pages, and tapping a row opens that coupon's details.
 */
package com.brameria.scar.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.search.adapter.SearchCouponAdapter;
import com.brameria.scar.ui.search.response.SearchCouponResponse;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索（优惠券）
 */
public class SearchCouponActivity extends SearchBaseActivity {

	private List<CouponBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_search);
		ViewUtils.inject(this);
		initSearch(this);
		init();
	}

	public void init() {
		// Starts empty; the response for the first page replaces it.
		list = new ArrayList<CouponBean>();
		searchAdapter = new SearchCouponAdapter(this, list);
		lv_search.setAdapter(searchAdapter);
		lv_search.setOnRefreshListener(this);
		lv_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Row positions run one ahead of list indices, so position 1 opens list item 0.
				bundle.putString("id", list.get(position - 1).id);
				SkipUtils.start(SearchCouponActivity.this, CouponDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("city", App.location.setCity);
		map.put("lat", App.location.lat);
		map.put("lon", App.location.lon);
		map.put("name", name);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		helper = new XUtilsHelper(new NetParams(NetURL.home_selectPublicCoupon, new SearchCouponResponse(), new RefreshCallBack(searchAdapter,
				lv_search) {

			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					SearchCouponResponse response = (SearchCouponResponse) t;
					// A full page (at least PAGE_SIZE items) turns on Mode.BOTH so the list can
					// also be pulled up for the next page. A shorter page leaves the mode
					// unchanged.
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
					// A null result on page 1 clears the adapter; on later pages, the rows already
					// shown stay in place.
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
