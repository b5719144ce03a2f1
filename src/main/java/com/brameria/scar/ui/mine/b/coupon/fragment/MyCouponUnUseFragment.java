/*
 * Lists the user's coupons fetched with orderstate 1 in a pull-to-refresh view, and opens a
 * coupon's details on tap. init shows a loading dialog, attaches the adapter and the click
 * handler, then calls getData with the inherited page index. The response callback either replaces
 * or extends the shared list and passes it to the adapter. A RetryEvent from EventBus, or an OK
 * result from the details screen, triggers a fresh load of the current page.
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
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCouponUnUseFragment extends BaseListFragment {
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
		// Views must be injected before init touches lv and tfl_page.
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		// onDestroyView undoes this registration, so each new view registers once.
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(getActivity());
		dialog.show();
		// The adapter starts with the null list and counts zero rows until the first callback sets
		// one.
		adapter = new MyCouponLVAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		// The fragment, via its base class, handles pull-to-refresh gestures.
		lv.setOnRefreshListener(this);
		// The code subtracts one from position, treating index 0 as the list's header row, so
		// tapping the first coupon reads list item 0.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", list.get(position - 1).PcouponId);
				bundle.putSerializable("orderId", list.get(position - 1).orderId);
				// The details screen is started for a result. An OK result that reaches
				// onActivityResult below reloads the list.
				SkipUtils.startForResult(getActivity(),
						MyCouponDetailsActivity.class, bundle);
			}
		});
		getData();
	}

	/**
	 * Runs for each RetryEvent posted while registered. It shows the dialog again and refetches
	 * the current page.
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
		// Without a logged-in user no request goes out, and the dialog opened in init is not
		// dismissed.
		if (App.userBean != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", App.userBean.id);
			map.put("pageIndex", pageIndex + "");
			map.put("pageSize", AppConstant.PAGE_SIZE + "");
			// State 1 selects this tab. The other coupon tabs use 2 and 0 against the same
			// endpoint.
			map.put("orderstate", 1 + "");
			// The page index is kept as a tag on the tip layout, which RefreshCallBack also
			// receives.
			tfl_page.setTag(pageIndex);

			XUtilsHelper helper = new XUtilsHelper(
					new NetParams(NetURL.user_selectUserCouponOrder,
							new MyCouponResponse(), new RefreshCallBack(
									adapter, lv, tfl_page) {
								@Override
								public <T> void onComplete(T t) {
									if (t != null) {
										MyCouponResponse response = (MyCouponResponse) t;
										// When the page is full, at PAGE_SIZE items or more,
										// pulling is allowed from both ends. A short page keeps
										// the current mode.
										if (response.list.size() >= AppConstant.PAGE_SIZE) {
											lv.setMode(PullToRefreshBase.Mode.BOTH);
										}
										// The first page takes the response list as the new list,
										// and any later page is appended. For example, 10 rows
										// from page 1 plus 3 from page 2 leave 13 rows.
										if (pageIndex == 1) {
											list = response.list;
										} else {
											list.addAll(response.list);
										}
										adapter.setList(list);
									}
									// The dialog is closed even when the callback receives no
									// response object.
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
		// Non-OK results from the details screen leave the list untouched.
		if (resultCode == Activity.RESULT_OK) {
			getData();
		}
	}
}
