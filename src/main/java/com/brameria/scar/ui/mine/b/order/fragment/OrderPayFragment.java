/*
 * Lists the signed-in user's orders in state 9 in a pull-to-refresh list. The view is injected in
 * onCreateView, then init registers on the EventBus, wires the adapter and refresh listener, and
 * requests the first page. getData sends the user id, page index, page size and state to the order
 * query URL. Its callback replaces or extends the list, updates the adapter and closes the host
 * OrderActivity's dialog. onResume, retry events and an OK activity result all trigger further
 * loads.
 */
package com.brameria.scar.ui.mine.b.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListFragment;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.mine.b.order.OrderActivity;
import com.brameria.scar.ui.mine.b.order.adapter.OrderLVAdapter;
import com.brameria.scar.ui.mine.b.order.bean.OrderBean;
import com.brameria.scar.ui.mine.b.order.response.OrderResponse;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单 已支付
 * 
 */
public class OrderPayFragment extends BaseListFragment {
	@ViewInject(R.id.order_lv)
	private PullToRefreshListView lv;

	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	private OrderLVAdapter adapter;

	/**
	 * Null until a page-1 response assigns it; later pages are appended to it.
	 */
	private ArrayList<OrderBean> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.s_ui_mine_b_order_page, container, false);
		ViewUtils.inject(this, v);
		init();
		return v;
	}

	private void init() {
		// Registered when the view is built and unregistered in onDestroyView.
		EventBus.getDefault().register(this);
		adapter = new OrderLVAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(this);
		getData();
	}

	/**
	 * This handler does not reset pageIndex, so a retry while on a later page appends the reloaded
	 * page to the current list.
	 */
	public void onEvent(RetryEvent event) {
		((OrderActivity) getActivity()).dialog.show();
		getData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void getData() {
		((OrderActivity) getActivity()).dialog.show();
		if (App.userBean != null) {
			LogUtils.i("userid", "userid=" + App.userBean.id);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("UuserId", App.userBean.id);
			map.put("pageIndex", pageIndex);
			map.put("pageSize", AppConstant.PAGE_SIZE);
			// The state filter is sent as the integer 9.
			map.put("orderstate", 9);
			tfl_page.setTag(pageIndex);
			XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_selectUserOrder, new OrderResponse(), new RefreshCallBack(adapter,
					lv, tfl_page) {
				@Override
				public <T> void onComplete(T t) {
					if (t != null) {
						OrderResponse response = (OrderResponse) t;
						// When a full page arrives, pulling up to load more is enabled; a shorter
						// page leaves the mode unchanged.
						if (response.list.size() >= AppConstant.PAGE_SIZE) {
							lv.setMode(PullToRefreshBase.Mode.BOTH);
						}
						// Page 1 replaces the list with the response's list, and other pages
						// append to it, which relies on page 1 having loaded first.
						if (pageIndex == 1)
							list = response.list;
						else
							list.addAll(response.list);
						adapter.setList(list);
					}
					if (((OrderActivity) getActivity()).dialog.isShowing())
						((OrderActivity) getActivity()).dialog.dismiss();
				}
			}));
			xUtilsHelper.addParams(map);
			sendRequest(xUtilsHelper);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Together with init(), the first display sends two requests, and every later resume reloads
		// from page 1.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads, and it does so at the current pageIndex rather than page 1.
		if (resultCode == Activity.RESULT_OK) {
			getData();
		}
	}
}
