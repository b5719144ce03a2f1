/*
 * Lists the coupons the user has sent, fetched from the gift endpoint, in a paged pull-to-refresh
 * view. init shows a loading dialog, attaches the adapter and a click handler, then requests the
 * current page with the user id and page size, and no orderstate. The callback replaces the list
 * on page 1 or appends to it otherwise. A tap opens the details screen flagged with sendCoupon.
 * This fragment registers no event listener and handles no activity result, so a reload comes only
 * from the refresh listener or a new view.
 */
package com.brameria.scar.ui.mine.b.coupon.fragment;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的送券
 */
public class MySendFragment extends BaseListFragment {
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
		// init relies on the views injected here.
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		dialog = new LoadingDialog(getActivity());
		dialog.show();
		// The adapter holds the still-null list and shows nothing until the first response.
		adapter = new MyCouponLVAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Bundle bundle = new Bundle();
				// One is subtracted because position 0 is the list's header row, so the first
				// coupon is item 0.
				bundle.putSerializable("id", list.get(position - 1).PcouponId);
				bundle.putSerializable("orderId", list.get(position - 1).orderId);
				// The true flag tells the details screen the coupon comes from the sent list. The
				// screen is started without expecting a result.
				bundle.putBoolean("sendCoupon", true);
				SkipUtils.start(getActivity(), MyCouponDetailsActivity.class,
						bundle);
			}
		});
		getData();
	}

	@Override
	public void getData() {
		// Nothing is requested without a logged-in user, and the loading dialog then stays up.
		if (App.userBean != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", App.userBean.id);
			map.put("pageIndex", pageIndex + "");
			map.put("pageSize", AppConstant.PAGE_SIZE + "");
			// Tags the tip layout, which RefreshCallBack also holds, with the page being
			// requested.
			tfl_page.setTag(pageIndex);

			XUtilsHelper helper = new XUtilsHelper(
					new NetParams(NetURL.user_selectUserGift,
							new MyCouponResponse(), new RefreshCallBack(
									adapter, lv, tfl_page) {
								@Override
								public <T> void onComplete(T t) {
									if (t != null) {
										MyCouponResponse response = (MyCouponResponse) t;
										// A full page, PAGE_SIZE items or more, opens pulling at
										// both ends. A partial page keeps the earlier mode.
										if (response.list.size() >= AppConstant.PAGE_SIZE) {
											lv.setMode(PullToRefreshBase.Mode.BOTH);
										}
										// The first page replaces the list, and later pages are
										// appended. For example, 10 items then 2 more give 12
										// rows.
										if (pageIndex == 1) {
											list = response.list;
										} else {
											list.addAll(response.list);
										}
										adapter.setList(list);
									}
									// The dialog is dismissed whether or not a response object
									// arrived.
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}
}
