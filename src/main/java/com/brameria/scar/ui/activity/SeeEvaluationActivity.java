/*
 * Lists the evaluations of the merchant whose id arrives in the Intent, page by page, with a star
 * rating and order and comment counts in the header. getData sends merchantId, pageIndex and
 * PAGE_SIZE, and its callback replaces the list on page 1, appends on later pages, and enables
 * pulling both ways once a full page comes back. A RetryEvent shows the loading dialog again and
 * repeats the fetch.
 */
package com.brameria.scar.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.activity.adapter.SeeEvaluationAdapter;
import com.brameria.scar.ui.activity.bean.EvaluationListBean;
import com.brameria.scar.ui.activity.response.EuvluationRespons;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看评价
 */
public class SeeEvaluationActivity extends BaseListActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_leftImage;
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	@ViewInject(R.id.rb)
	private RatingBar rb;
	@ViewInject(R.id.tv_rb_nb)
	private TextView tv_rb_nb;
	@ViewInject(R.id.tv_conten)
	private TextView tv_conten;
	private LoadingDialog dialog;
	private SeeEvaluationAdapter adapter;
	/**
	 * Null until the first response; page 1 assigns the response's own list, and later pages
	 * append to it.
	 */
	private ArrayList<EvaluationListBean> list;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;
	private String merchantId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_activity_evaluation);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(this);
		dialog.show();
		merchantId = getIntent().getStringExtra("merchantId");
		adapter = new SeeEvaluationAdapter(this, list);
		lv.setAdapter(adapter);
		// The activity itself is the refresh listener, but pulling stays disabled until a full
		// page arrives.
		lv.setOnRefreshListener(this);
		lv.setMode(PullToRefreshBase.Mode.DISABLED);
		titlebar_leftImage.setOnClickListener(this);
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

	/**
	 * Fetches the current pageIndex again, with the loading dialog shown until the callback
	 * dismisses it.
	 */
	public void onEvent(RetryEvent event) {
		dialog.show();
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("merchantId", merchantId);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		// Tags the tip layout with the page being requested before the request goes out.
		tfl_page.setTag(pageIndex);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_selectCouponComment, new EuvluationRespons(), // json数据解析类
				new RefreshCallBack(adapter, lv, tfl_page) { // 在这里做界面刷新
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							EuvluationRespons respons = (EuvluationRespons) t;
							// A page shorter than PAGE_SIZE leaves the mode unchanged, so both
							// directions stay on once any full page has arrived.
							if (respons.list.size() >= AppConstant.PAGE_SIZE) {
								lv.setMode(PullToRefreshBase.Mode.BOTH);
							}
							if (pageIndex == 1) {
								list = respons.list;
							} else {
								list.addAll(respons.list);
							}
							if (respons.user != null) {
								tv_rb_nb.setText(respons.user.xstar + "");
								// xstar is a string: an empty or null value shows 0, otherwise it
								// is parsed, so "4.5" gives a 4.5-star rating.
								if (TextUtils.isEmpty(respons.user.xstar)) {
									tv_rb_nb.setText("0");
									rb.setRating(0);
								} else {
									rb.setRating(Float.valueOf(respons.user.xstar));
								}
								tv_conten.setText(respons.user.orderNum + "单 " + respons.user.commentNum + "人评价");
							}
							// The adapter receives the whole accumulated list each time, not just
							// the new page.
							adapter.setList(list);
						}
						// The dialog closes even when the response is null.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
		lv.onRefreshComplete();
	}

}
