/*
 * Lists the current user's comments in a pull-to-refresh list, fetched page by page from the
 * server. init registers for EventBus, shows a loading dialog, binds an empty list to the adapter
 * and requests data. getData sends the user id, page index and page size as strings, and its
 * callback replaces the list on page 1 or appends to it otherwise. A RetryEvent shows the dialog
 * again and repeats the request, and onDestroy unregisters from EventBus.
 */
package com.brameria.scar.ui.mine.b.comment;

import android.os.Bundle;
import android.view.View;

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
import com.brameria.scar.ui.mine.b.comment.adapter.CommentAdapter;
import com.brameria.scar.ui.mine.b.comment.bean.MyCommentBean;
import com.brameria.scar.ui.mine.b.comment.response.CommentResponse;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BaseListActivity implements
		View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_leftImage;

	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	private CommentAdapter adapter;
	private LoadingDialog dialog;
	private ArrayList<MyCommentBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_comment);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		EventBus.getDefault().register(this);
		dialog = new LoadingDialog(this);
		dialog.show();
		// Starts non-null so the adapter has a list to show before the first response arrives.
		list = new ArrayList<MyCommentBean>();
		adapter = new CommentAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setOnRefreshListener(this);

		titlebar_leftImage.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		default:
			break;
		}
	}

	public void onEvent(RetryEvent event) {
		dialog.show();
		getData();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void getData() {

		// Every parameter value is sent as a string, so the numbers are joined with an empty
		// string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("UuserId", App.userBean.id);
		map.put("pageIndex", pageIndex + "");
		map.put("pageSize", AppConstant.PAGE_SIZE + "");

		tfl_page.setTag(pageIndex);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.user_selectTpNew, new CommentResponse(),
				new RefreshCallBack(adapter, lv, tfl_page) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CommentResponse response = (CommentResponse) t;
							// When a page comes back full (at least PAGE_SIZE items), the list is
							// switched to BOTH so it can be pulled from either end; a short page
							// leaves the mode unchanged.
							if (response.list.size() >= AppConstant.PAGE_SIZE) {
								lv.setMode(PullToRefreshBase.Mode.BOTH);
							}
							if (pageIndex == 1) {
								// Any page 1 response replaces the adapter's list, dropping every
								// earlier row; other pages append to the current list.
								list = response.list;
							} else {
								list.addAll(response.list);
							}
							adapter.setList(list);
						}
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
