/*
 * Paged shop list for the chosen city. Each getData sends the city, coordinates, pageIndex and
 * page size, and tags the tip layout with the page number for RefreshCallBack. Page 1 replaces the
 * list and later pages append to it, while a short page turns off pull-up. Tapping a row opens
 * CouponDetailsActivity with that coupon's id, and a RetryEvent reloads the current page.
 */
package com.brameria.scar.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.base.response.CouponResponse;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.adapter.HomeShopAdapter;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐商家：首页店铺的完整列表，按所选城市分页加载
 */
public class RecommendActivity extends BaseListActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;
	@ViewInject(R.id.lv_shop)
	private PullToRefreshListView lv_shop;

	private List<CouponBean> list;
	private HomeShopAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_pager_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// Registered here and unregistered in onDestroy, so onEvent receives RetryEvents only
		// while the page exists.
		EventBus.getDefault().register(this);
		list = new ArrayList<CouponBean>();
		adapter = new HomeShopAdapter(this, list, "RecommendActivity");
		lv_shop.setAdapter(adapter);
		lv_shop.setOnRefreshListener(this);
		lv_shop.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 下拉刷新的头部占第0行
				Bundle bundle = new Bundle();
				// For example, the first shop is at position 1 and maps to list index 0.
				bundle.putString("id", list.get(position - 1).id);
				SkipUtils.start(RecommendActivity.this, CouponDetailsActivity.class, bundle);
			}
		});
		titlebar_left.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("city", App.location.setCity);
		map.put("lat", App.location.lat);
		map.put("lon", App.location.lon);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		// RefreshCallBack reads this tag to decide whether an empty or failed reply shows a tip
		// page, which happens only for page 1.
		tfl_page.setTag(pageIndex);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_selectPublicCouponHome, new CouponResponse(),
				new RefreshCallBack(adapter, lv_shop, tfl_page) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CouponResponse response = (CouponResponse) t;
							// 满一页才可能有下一页
							if (response.list.size() < AppConstant.PAGE_SIZE) {
								// For a page size of 10, a reply of 7 disables pull-up, while a
								// reply of 10 keeps it even if the next page turns out empty.
								lv_shop.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								lv_shop.setMode(PullToRefreshBase.Mode.BOTH);
							}
							if (pageIndex == 1) {
								// From here on, the field holds the reply's own list, which is the
								// one the click handler indexes.
								list = response.list;
							} else {
								list.addAll(response.list);
							}
							// This runs inside RefreshCallBack.onSuccess before its empty check,
							// so adapter.getCount already counts this reply.
							adapter.setList(list);
						}
					}
				}));
		helper.addParams(map);
		// Going through sendRequest lets onDestroy cancel the request.
		sendRequest(helper);
	}

	/** 点击重试 */
	public void onEvent(RetryEvent event) {
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
