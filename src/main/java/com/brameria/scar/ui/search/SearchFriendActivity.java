/*
 * Looks up users by telephone number, using the search text as the number and showing all matches
 * in one list with no paging. The orderId and PcouponId extras are read once in init and returned
 * by the public getters. When a screen started from here returns RESULT_OK, the result is passed
 * back and this screen closes.
 */
package com.brameria.scar.ui.search;

import android.content.Intent;
import android.os.Bundle;

import com.brameria.scar.R;
import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.search.adapter.SearchFriendAdapter;
import com.brameria.scar.ui.search.response.SendFriendResponse;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索好友（按手机号）
 */
public class SearchFriendActivity extends SearchBaseActivity {

	private String PcouponId;
	private String orderId;
	private ArrayList<UserBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_search);
		ViewUtils.inject(this);
		initSearch(this);
		init();
	}

	private void init() {
		orderId = getIntent().getStringExtra("orderId");
		PcouponId = getIntent().getStringExtra("PcouponId");
		searchAdapter = new SearchFriendAdapter(this, list);
		lv_search.setOnRefreshListener(this);
		lv_search.setAdapter(searchAdapter);
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("telephone", name);
		// Uses LoadingCallBack rather than a refresh callback, so no page index is sent. A null
		// result leaves the current rows unchanged.
		helper = new XUtilsHelper(new NetParams(NetURL.user_selectDonationPhone, new SendFriendResponse(), new LoadingCallBack() {
			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					SendFriendResponse response = (SendFriendResponse) t;
					list = response.list;
					searchAdapter.setList(list);
					searchAdapter.notifyDataSetChanged();
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}

	public String getPcouponId() {
		return PcouponId;
	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is passed back; any other result code keeps this screen open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
