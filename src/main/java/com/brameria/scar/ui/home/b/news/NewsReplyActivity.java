/*
 * Shows one news comment, passed whole in the intent, above a pull-to-refresh list of its replies,
 * and lets a logged-in user post a reply. The header is filled once from the comment. The list
 * starts empty and is filled by getData, which runs at start-up, after a successful reply, on
 * pull-to-refresh and on a RetryEvent. EventBus registration in init is paired with unregistration
 * in onDestroy.
 */
package com.brameria.scar.ui.home.b.news;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.brameria.scar.ui.home.b.news.adapter.NewsReplyAdapter;
import com.brameria.scar.ui.home.b.news.bean.NewsCommentBean;
import com.brameria.scar.ui.home.b.news.bean.NewsReplyBean;
import com.brameria.scar.ui.home.b.news.response.NewsCommentResponse;
import com.brameria.scar.ui.home.b.news.response.NewsReplyResponse;
import com.brameria.scar.utils.DateUtils;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.CircleImageView;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回复列表
 * 
 */
public class NewsReplyActivity extends BaseActivity implements View.OnClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@ViewInject(R.id.lv_reply)
	private PullToRefreshListView lv_reply; // 回复列表
	@ViewInject(R.id.iv_photo)
	private CircleImageView iv_photo;
	@ViewInject(R.id.tv_nickname)
	private TextView tv_nickname;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	@ViewInject(R.id.et_content)
	private EditText et_content; // 评论内容
	@ViewInject(R.id.tv_send)
	private View tv_send; // 发送

	/**
	 * Comment read from the intent's "commentBean" extra. Its id keys both the reply fetch and
	 * every new reply.
	 */
	private NewsCommentBean commentBean;
	/**
	 * Starts empty so the adapter can be attached before any data arrives. Each fetch replaces it
	 * with the returned list.
	 */
	private List<NewsReplyBean> list;
	private NewsReplyAdapter replyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_news_reply);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// 注册
		EventBus.getDefault().register(this);

		// init reads this comment's fields right away with no null check, so the extra must be
		// present.
		commentBean = (NewsCommentBean) getIntent().getSerializableExtra("commentBean");

		// 设置头像
		if (!TextUtils.isEmpty(commentBean.photo)) {
			// A photo is loaded only when its URL is non-empty. It is resized to 35 dp by 35 dp,
			// converted to pixels.
			Picasso.with(this).load(commentBean.photo).resize(DensityUtils.dp2px(35), DensityUtils.dp2px(35))
					.into(iv_photo);
		}
		// 设置下面的内容
		tv_nickname.setText(commentBean.nickname);
		tv_content.setText(commentBean.content);
		// The raw commentTime is passed through DateUtils.getCreateTime before it is shown.
		tv_time.setText(DateUtils.getCreateTime(commentBean.commentTime));

		// 设置回复列表
		list = new ArrayList<NewsReplyBean>();
		// The adapter is bound to the empty list here. getData later swaps the data in through
		// setList.
		replyAdapter = new NewsReplyAdapter(this, list);
		lv_reply.setAdapter(replyAdapter);

		lv_reply.setOnRefreshListener(this);
		tv_send.setOnClickListener(this);
		titlebar_left.setOnClickListener(this);

		// 获得数据
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			// Posting needs App.userBean, because sendData reads its id. Without it, the login
			// screen opens for a result instead.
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

	/** 获得数据 */
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pncId", commentBean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectNewsCommentSub, new NewsReplyResponse(),
				new LoadingCallBack(this, tfl_page) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							NewsReplyResponse response = (NewsReplyResponse) t;
							// The fetched list replaces the old one rather than being appended to
							// it, so each fetch shows the full set of replies.
							list = response.list;
							replyAdapter.setList(list);
							replyAdapter.notifyDataSetChanged();
						}
						// This is called even when no response arrived, so the pull indicator
						// always stops.
						lv_reply.onRefreshComplete();
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/** 发送信息 */
	private void sendData() {
		// The text is trimmed first, so a reply of only spaces is rejected with a toast.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show("回复不能为空！");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pncId", commentBean.id);// 新闻评论id
			// PuserId is the author of the comment being replied to, not the current user.
			map.put("PuserId", commentBean.UuserId);// 新闻评论人id
			map.put("content", content);
			// The current user is sent as PtouserId; onClick sends a logged-out user to login first.
			map.put("PtouserId", App.userBean.id);
			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_insertNewsCommentSub,
					new NewsCommentResponse(), new LoadingCallBack(this) {

						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								// Clearing the input and fetching again makes the new reply appear
								// in the list.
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
		// The fetch starts after a 500 ms delay. getData's callback then ends the refresh
		// indicator.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 500L);
	}

	/**重新加载*/
	public void onEvent(RetryEvent event){
		// Re-runs the same reply fetch used at start-up.
		getData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册
		EventBus.getDefault().unregister(this);
	}

}
