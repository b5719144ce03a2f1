/*
 * Shows the comments for the news item whose id arrives as the "PnewsId" extra, and lets a
 * logged-in user post new ones. getData fetches the full list and replaces the adapter's contents.
 * It runs at startup, after a pull-to-refresh, after a successful post, and when a RetryEvent
 * arrives over EventBus. The EventBus registration in init is paired with unregistering in
 * onDestroy.
 */
package com.brameria.scar.ui.home.b.news;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.home.b.news.adapter.NewsCommentAdapter;
import com.brameria.scar.ui.home.b.news.bean.NewsCommentBean;
import com.brameria.scar.ui.home.b.news.response.NewsCommentResponse;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCommentActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.tv_send)
	private View tv_send;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.et_content)
	private EditText et_content;

	@ViewInject(R.id.lv_comment)
	private PullToRefreshListView lv_comment;
	private NewsCommentAdapter commentAdapter;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	/**
	 * Each fetch replaces this list wholesale with the response list instead of appending to it.
	 */
	private List<NewsCommentBean> list;
	private String PnewsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_news_comment);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		EventBus.getDefault().register(this);
		// Read once at startup; every fetch and post sends this same id.
		PnewsId = getIntent().getStringExtra("PnewsId");

		list = new ArrayList<NewsCommentBean>();
		commentAdapter = new NewsCommentAdapter(this, list);
		lv_comment.setAdapter(commentAdapter);
		lv_comment.setOnRefreshListener(this);

		tv_send.setOnClickListener(this);
		titlebar_left.setOnClickListener(this);

		getData();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			// A user who is not logged in is sent to the login screen for a result, and the typed
			// text stays in the field.
			if (App.userBean != null) {
				sendData();
			} else {
				SkipUtils.startForResult(this, LoginActivity.class);
			}
			break;
		case R.id.titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取data
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PnewsId", PnewsId);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectNewsComment, new NewsCommentResponse(),
				new LoadingCallBack(this, tfl_page) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							NewsCommentResponse response = (NewsCommentResponse) t;
							list = response.list;
							commentAdapter.setList(list);
							commentAdapter.notifyDataSetChanged();
						}
						lv_comment.onRefreshComplete();
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/**
	 * 发送评论
	 */
	private void sendData() {

		// The text is trimmed first, so input made only of whitespace counts as empty. It shows
		// the "comment cannot be empty" toast and sends no request.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show("评论不能为空！");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			// The post carries the logged-in user's id, the news id and the trimmed text.
			map.put("UuserId", App.userBean.id);
			map.put("PnewsId", PnewsId);
			map.put("content", content);

			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_insertNewsComment,
					new NewsCommentResponse(), new LoadingCallBack(this) {
						@Override
						public <T> void onComplete(T t) {
							// On success the field is cleared and the whole list is fetched again,
							// so the new comment appears through the reload rather than being
							// inserted locally.
							if (t != null) {
								et_content.setText("");
								getData();
							}
						}
					}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The fetch starts 500 ms after the pull, and its callback ends the refresh animation.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getData();
			}
		}, 500);
	}

	/**
	 * EventBus delivers any posted RetryEvent to this onEvent method by its name, which reloads
	 * the comments.
	 */
	public void onEvent(RetryEvent event) {
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from delivering events to a finished activity and keeps it
		// from holding a reference to it.
		EventBus.getDefault().unregister(this);
	}
}
