/*
 * Shows a pull-to-refresh page of the user's coupons, requested with orderstate 2. onCreateView
 * injects the views first, then init shows a loading dialog, builds the adapter and loads the
 * current page. getData sends the user id and the inherited page index and size. Its callback
 * replaces the list on page 1 or appends to it on later pages, then hands the list to the adapter.
 * A RetryEvent or an OK activity result reloads the current page.
 */
package com.brameria.scar.ui.mine.b.coupon.fragment;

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
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.mine.b.coupon.adapter.MyCouponLVAdapter;
import com.brameria.scar.ui.mine.b.coupon.bean.MyCouponBean;
import com.brameria.scar.ui.mine.b.coupon.response.MyCouponResponse;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCouponOverdueFragment extends BaseListFragment {
	@ViewInject(R.id.coupons_lv)
	private PullToRefreshListView lv;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	private ArrayList<MyCouponBean> list;
	private MyCouponLVAdapter adapter;
	private LoadingDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_mine_b_coupon_page,
				container, false);
		// Injection must come before init, because init uses lv and tfl_page.
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		// Registration is undone in onDestroyView, as init runs on every onCreateView.
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(getActivity());
		dialog.show();
		// list is still null here, so the adapter shows no rows until a response calls setList.
		adapter = new MyCouponLVAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		// The fragment itself, through its base class, serves as the pull-to-refresh listener.
		lv.setOnRefreshListener(this);
		getData();
	}

	/**
	 * EventBus calls this for each RetryEvent posted while the fragment is registered. It reopens
	 * the dialog and requests the current pageIndex again.
	 */
	public void onEvent(RetryEvent event) {
		dialog.show();
		getData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void getData() {
		// With no logged-in user nothing is sent, and the dialog opened by init stays showing.
		if (App.userBean != null) {
			LogUtils.i("userid", "userid=" + App.userBean.id);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", App.userBean.id);
			map.put("pageIndex", pageIndex + "");
			map.put("pageSize", AppConstant.PAGE_SIZE + "");
			// Value 2 picks this tab's coupons. The sibling fragments send 1 and 0 to the same
			// URL.
			map.put("orderstate", 2 + "");
			// The current page index is tagged on the tip layout, which is also handed to
			// RefreshCallBack.
			tfl_page.setTag(pageIndex);

			XUtilsHelper helper = new XUtilsHelper(
					new NetParams(NetURL.user_selectUserCouponOrder,
							new MyCouponResponse(), new RefreshCallBack(
									adapter, lv, tfl_page) {
								@Override
								public <T> void onComplete(T t) {
									if (t != null) {
										MyCouponResponse response = (MyCouponResponse) t;
										// A full page, at least PAGE_SIZE items, switches the list
										// to pull from both ends. A shorter page leaves the mode
										// as it was.
										if (response.list.size() >= AppConstant.PAGE_SIZE) {
											lv.setMode(PullToRefreshBase.Mode.BOTH);
										}
										// Page 1 replaces the list with the response's own list,
										// and later pages append to it. For example, with
										// PAGE_SIZE 10, a page 1 of 10 items followed by a page 2
										// of 4 items gives 14 rows.
										if (pageIndex == 1) {
											list = response.list;
										} else {
											list.addAll(response.list);
										}
										adapter.setList(list);
									}
									// The dialog closes whether or not a response object arrived.
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads. A cancelled or other result leaves the rows as they are.
		if (resultCode == Activity.RESULT_OK) {
			getData();
		}
	}
}
