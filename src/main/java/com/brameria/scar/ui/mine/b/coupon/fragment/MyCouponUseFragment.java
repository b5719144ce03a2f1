/*
 * Presents the user's coupons requested with orderstate 0 as a paged pull-to-refresh list, and
 * opens details for a tapped row. After view injection, init opens a loading dialog, wires the
 * adapter, the refresh listener and the click handler, and requests the first data. Each response
 * either becomes the list, on page 1, or is appended to it, and the adapter is pointed at the
 * result. Retry events and OK results from the details screen both re-request the current page.
 */
package com.brameria.scar.ui.mine.b.coupon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import com.brameria.scar.ui.mine.b.coupon.MyCouponDetailsActivity;
import com.brameria.scar.ui.mine.b.coupon.adapter.MyCouponLVAdapter;
import com.brameria.scar.ui.mine.b.coupon.bean.MyCouponBean;
import com.brameria.scar.ui.mine.b.coupon.response.MyCouponResponse;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCouponUseFragment extends BaseListFragment {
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
		// Injection fills lv and tfl_page, which init needs right after.
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		// This is paired with the unregister in onDestroyView, because init runs per view.
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(getActivity());
		dialog.show();
		// Until a response arrives the list is null and the adapter reports no rows.
		adapter = new MyCouponLVAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		// Refresh gestures are handled by the fragment through its base class.
		lv.setOnRefreshListener(this);
		// Tap positions count the list's header as index 0, so one is subtracted to reach the
		// matching coupon.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", list.get(position - 1).PcouponId);
				bundle.putSerializable("orderId", list.get(position - 1).orderId);
				// Started for a result, so an OK result handled in onActivityResult refreshes the
				// page.
				SkipUtils.startForResult(getActivity(),
						MyCouponDetailsActivity.class, bundle);
			}
		});
		getData();
	}

	/**
	 * EventBus delivers RetryEvent here while the fragment is registered. The dialog reopens and
	 * the current page is fetched again.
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
		// No user means no request, and the loading dialog from init remains open.
		if (App.userBean != null) {
			LogUtils.i("userid", "userid=" + App.userBean.id);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", App.userBean.id);
			map.put("pageIndex", pageIndex + "");
			map.put("pageSize", AppConstant.PAGE_SIZE + "");
			// State 0 picks the coupons for this tab. The sibling tabs ask the same URL for states
			// 1 and 2.
			map.put("orderstate", 0 + "");
			// The page number is tagged onto the tip layout that RefreshCallBack also holds.
			tfl_page.setTag(pageIndex);

			XUtilsHelper helper = new XUtilsHelper(
					new NetParams(NetURL.user_selectUserCouponOrder,
							new MyCouponResponse(), new RefreshCallBack(
									adapter, lv, tfl_page) {
								@Override
								public <T> void onComplete(T t) {
									if (t != null) {
										MyCouponResponse response = (MyCouponResponse) t;
										// A response with at least PAGE_SIZE items enables pulling
										// from both ends. Fewer items leave the mode unchanged.
										if (response.list.size() >= AppConstant.PAGE_SIZE) {
											lv.setMode(PullToRefreshBase.Mode.BOTH);
										}
										// Page 1 swaps in the response list, and each later page
										// is appended. For example, with PAGE_SIZE 10, pages of 10
										// and 6 items give 16 rows.
										if (pageIndex == 1) {
											list = response.list;
										} else {
											list.addAll(response.list);
										}
										adapter.setList(list);
									}
									// Closing the dialog happens for both a null and a non-null
									// response.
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
		// Any result other than RESULT_OK keeps the current rows.
		if (resultCode == Activity.RESULT_OK) {
			getData();
		}
	}
}
