/*
 * Shows the signed-in user's own comments in a pull-to-refresh list that loads one page at a time.
 * pageIndex comes from BaseListActivity, which also receives refresh callbacks. init registers
 * with EventBus, shows a loading dialog and requests the first page. onDestroy unregisters, and a
 * RetryEvent triggers a fresh request. Each reply either replaces or extends the activity's list,
 * which is then handed to AssessAdapter. Tapping a row opens CouponDetailsActivity for that
 * comment's PcouponId.
 */
package com.brameria.scar.ui.mine.b.assess;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.mine.b.assess.adapter.AssessAdapter;
import com.brameria.scar.ui.mine.b.assess.bean.AssessBean;
import com.brameria.scar.ui.mine.b.assess.response.AssessResponse;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 我的评论列表界面
 */
public class MyAssessActivity extends BaseListActivity implements View.OnClickListener {

	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;

	@ViewInject(R.id.titlebar_left)
	private View titlebar_leftImage;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;
	/**
	 * Shown before each request from init and onEvent, and dismissed when a reply arrives.
	 */
	private LoadingDialog dialog;
	/**
	 * Stays null until the first reply; the adapter copes by reporting a count of zero.
	 */
	private ArrayList<AssessBean> list;
	private AssessAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_myassess);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(this);
		dialog.show();
		// The adapter is built with a null list and only gets real rows through setList in
		// getData.
		adapter=new	AssessAdapter(this,list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(this);
		titlebar_leftImage.setOnClickListener(this);
		
		// 列表有头部，position 需减一
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle=new Bundle();
				bundle.putString("id", list.get(position-1).PcouponId);
				SkipUtils.start(MyAssessActivity.this, CouponDetailsActivity.class, bundle);
			}
		});
		
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:// 点击titlebar左侧图标
			finish();
			break;
		}
	}

	/**
	 * EventBus delivers RetryEvent here because of the register call in init; it shows the dialog
	 * again and re-requests the current pageIndex.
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
		// With no signed-in user no request is made; the refresh indicator is simply stopped.
		if(App.userBean != null){
			LogUtils.i("userid", "userid="+App.userBean.id);
			Map<String, Object>	map = new HashMap<String, Object>();
			map.put("UuserId", App.userBean.id);
			map.put("pageIndex", pageIndex);
			map.put("pageSize",AppConstant.PAGE_SIZE);
			
			// Stores the requested page on the tip layout, which is also passed to
			// RefreshCallBack.
			tfl_page.setTag(pageIndex);
			XUtilsHelper		helper = new XUtilsHelper(new NetParams(NetURL.user_selectTpcComment, new AssessResponse(),
							new RefreshCallBack(adapter, lv, tfl_page) {
								@Override
								public <T> void onComplete(T t) {
									if (t != null) {
										AssessResponse response = (AssessResponse) t;
										// A full page suggests more rows may exist, so pull-up
										// loading is switched on by setting the mode to BOTH. A
										// shorter page leaves the mode unchanged.
										if (response.list.size() >= AppConstant.PAGE_SIZE) {
											lv.setMode(PullToRefreshBase.Mode.BOTH);
										}
										// Page 1 replaces the rows, as on a first load or
										// pull-down refresh; page 2 and later append, so pages 1
										// and 2 of ten rows each give twenty rows.
										if (pageIndex == 1) {
											list = response.list;
										} else {
											list.addAll(response.list);
										}
										// The adapter keeps its own reference, so it must be given
										// the new list whenever page 1 replaces it.
										adapter.setList(list);
									}
									// Runs whether or not a reply object arrived, so the dialog
									// closes on an empty result too.
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							}));

			helper.addParams(map);
			sendRequest(helper);
		} else {
			lv.onRefreshComplete();
		}
	}
}
