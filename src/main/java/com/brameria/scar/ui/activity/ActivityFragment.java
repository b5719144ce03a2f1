/*
 * Shows a paged, pull-to-refresh list of items; tapping an item opens ActivityDetailsActivity for
 * type 0 or CouponDetailsActivity for type 1. getData sends the inherited pageIndex and
 * AppConstant.PAGE_SIZE, and its callback either replaces the list (page 1) or appends to it
 * (later pages). It then switches the pull mode depending on whether a full page came back.
 * onResume loads data only while the list is empty, so returning to the fragment keeps the rows
 * already loaded. The title bar's right button opens a MenuPopup that leads to search or to an
 * AddCarPopup.
 */
package com.brameria.scar.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.BaseListFragment;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.popup.AddCarPopup;
import com.brameria.scar.popup.MenuPopup;
import com.brameria.scar.popup.callback.MenuCallBack;
import com.brameria.scar.ui.activity.adapter.FindAdapter;
import com.brameria.scar.ui.activity.bean.FindBean;
import com.brameria.scar.ui.activity.response.FindResponse;
import com.brameria.scar.ui.search.SearchHomeActivity;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 这是发现主页面
 * 
 * @ClassName:ActivityFragment
 * @PackageName:com.brameria.scar.ui.activity
 */
public class ActivityFragment extends BaseListFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.find_lv)
	private PullToRefreshListView lv;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	/** 发现列表适配器 */
	private FindAdapter adapter;
	/** 对象集合 */
	public ArrayList<FindBean> list;
	/**
	 * Rebuilt on each item click to carry the id extra to the next screen.
	 */
	private Bundle bundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_activity, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	/**
	 * 页面初始化
	 */
	private void init() {
		list = new ArrayList<FindBean>();
		adapter = new FindAdapter(getActivity(), list);
		lv.setOnRefreshListener(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (list != null) {
					bundle = new Bundle();
					// Rows are read at position - 1, so a click at position 1 opens list index 0;
					// an item whose type is neither 0 nor 1 opens nothing.
					if (list.get(position - 1).type == 0) {
						bundle.putString("id", list.get(position - 1).id);
						SkipUtils.start(getActivity(),
								ActivityDetailsActivity.class, bundle);
					} else if (list.get(position - 1).type == 1) {
						// Coupon items pass PcouponId rather than id under the same "id" key.
						bundle.putString("id", list.get(position - 1).PcouponId);
						SkipUtils.start(getActivity(),
								CouponDetailsActivity.class, bundle);
					}
				}
			}
		});
		titlebar_right.setOnClickListener(this);
	}

	@Override
	public void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// pageIndex is inherited and not changed in this class.
		map.put("pageIndex", pageIndex + "");// 设置获取哪一页数据
		map.put("pageSize", AppConstant.PAGE_SIZE + "");// 每页获取多少条数据
		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.look_selectLook, new FindResponse(),
				new RefreshCallBack(adapter, lv) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							FindResponse response = (FindResponse) t;
							// Page 1 is accepted even when empty, so clearing the list is
							// possible; later pages are applied only when they contain rows.
							if (response != null && response.list != null
									&& (response.list.size() > 0 || pageIndex == 1)) {
								// Page 1 replaces the list object, even when empty, so the adapter
								// is handed the new list through setList below.
								if (pageIndex == 1) {
									list = response.list;
								} else {
									list.addAll(response.list);
								}
								// A page shorter than PAGE_SIZE is taken as the last one, so only
								// pull-down refresh stays enabled; a full page also enables
								// pull-up to load more.
								if (response.list.size() < AppConstant.PAGE_SIZE) {// 判断是否还有下一页
									lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									lv.setMode(PullToRefreshBase.Mode.BOTH);
								}
							}
							// An empty later page or a missing list still reaches this line and
							// passes the current list, so the rows shown stay.
							adapter.setList(list);
						}
					}
				}));
		helper.addParams(map);
		((BaseActivity) getActivity()).sendRequest(helper);
		// This runs as soon as the request is sent, before onComplete is called.
		lv.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs on first display, since init always leaves the list empty.
		if (list.size() == 0) {
			getData();
		}
	}

	private MenuPopup menuPopup = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right:
			// The menu is created once and reused; its service callback does nothing.
			if (menuPopup == null)
				menuPopup = new MenuPopup(getActivity(), new MenuCallBack() {

					@Override
					public void service() {
					}

					@Override
					public void search() {
						SkipUtils.start(getActivity(), SearchHomeActivity.class);
					}

					@Override
					public void addCar() {
						// The add-car popup is created on first use and then reused.
						if (addCarPopup == null)
							addCarPopup = new AddCarPopup(getActivity());
						addCarPopup.showView();
					}
				});
			menuPopup.showView();
			break;

		default:
			break;
		}
	}

	private AddCarPopup addCarPopup;

}
