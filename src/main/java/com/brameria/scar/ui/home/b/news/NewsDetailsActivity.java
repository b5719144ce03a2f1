/*
 * Shows one news item. The id passed in the intent drives a request whose first result fills the
 * comment-count title, the keyword grid and a WebView that loads the item's content URL. Posting a
 * comment, pulling to refresh and a RetryEvent all re-run that same fetch, and its callback also
 * ends the pull-to-refresh indicator. EventBus registration in init and unregistration in
 * onDestroy bracket the handlers for collecting, sharing and retrying. The collect handler reads
 * the news bean that the fetch stored.
 */
package com.brameria.scar.ui.home.b.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseShareActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.dialog.CollectionDialoge;
import com.brameria.scar.event.CollectionEvent;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.event.ShareEvent;
import com.brameria.scar.event.SureCollectionEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.NewsPopup;
import com.brameria.scar.popup.SharePopup;
import com.brameria.scar.ui.home.b.news.adapter.NewsKeywordAdapter;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;
import com.brameria.scar.ui.home.b.news.response.NewsCommentResponse;
import com.brameria.scar.ui.home.b.news.response.NewsResponse;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.ShowGridView;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻详情
 * 
 */
public class NewsDetailsActivity extends BaseShareActivity implements View.OnClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<WebView> {

	@ViewInject(R.id.rl_tittle)
	private RelativeLayout rl_tittle;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_comment)
	private TextView titlebar_comment;
	@ViewInject(R.id.titlebar_menu)
	private View titlebar_menu;
	@ViewInject(R.id.wv_details)
	private PullToRefreshWebView wv_details;
	@ViewInject(R.id.sgv_keyword)
	private ShowGridView sgv_keyword;

	@ViewInject(R.id.et_content)
	private EditText et_content; // 评论内容
	@ViewInject(R.id.tv_send)
	private View tv_send; // 发送

	/**
	 * News id taken from the intent's "id" extra. It is sent as nId when loading, and as PnewsId
	 * when commenting or opening the comment list.
	 */
	private String PnewsId;
	/**
	 * First entry of the last successful fetch. It stays null until the first response arrives.
	 */
	private NewsBean bean;
	/**
	 * Built on the first menu tap and reused for every later tap.
	 */
	private NewsPopup pop;
	/**
	 * Built by the first collect confirmation and refilled from bean each time after that.
	 */
	private CollectionBean collectionBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_news_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// 注册
		EventBus.getDefault().register(this);

		PnewsId = getIntent().getStringExtra("id");
		// The EventBus registration happens before this check. So when an empty id finishes the
		// activity at once, onDestroy still has a matching registration to remove.
		if (TextUtils.isEmpty(PnewsId)) {
			finish();
		} else {
			// 获得数据
			getData();

			titlebar_left.setOnClickListener(this);
			titlebar_comment.setOnClickListener(this);
			titlebar_menu.setOnClickListener(this);
			wv_details.setOnRefreshListener(this);

			tv_send.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			// Posting needs a logged-in user, because sendData reads App.userBean.id. Without one,
			// the login screen is opened for a result instead.
			if (App.userBean != null) {
				sendData();
			} else {
				SkipUtils.startForResult(this, LoginActivity.class);
			}
			break;
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_comment:
			Bundle bundle = new Bundle();
			// The comment list receives the id under the key "PnewsId", not under "id".
			bundle.putString("PnewsId", PnewsId);
			SkipUtils.start(this, NewsCommentActivity.class, bundle);
			break;
		case R.id.titlebar_menu:
			if (pop == null) {
				pop = new NewsPopup(this);
			}
			pop.showView();
			break;
		default:
			break;
		}
	}

	/** 获得数据 */
	@SuppressLint("SetJavaScriptEnabled")
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("nId", PnewsId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectNews, new NewsResponse(),
				new LoadingCallBack(this, tfl_page) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							NewsResponse response = (NewsResponse) t;
							// Only the first item of the returned list is used.
							bean = response.list.get(0);
							// The count is placed before the label, so num 3 shows as "3评论".
							titlebar_comment.setText(bean.num + "评论");
							// 设置关键字
							if (!TextUtils.isEmpty(bean.keyword)) {
								// The keyword grid gets an adapter only when the keyword text is
								// non-empty; otherwise it is left unset.
								sgv_keyword.setAdapter(new NewsKeywordAdapter(NewsDetailsActivity.this,
										bean.keyword));
							}
							WebView webView = wv_details.getRefreshableView();
							// 启用支持javascript
							WebSettings webSettings = webView.getSettings();
							webSettings.setJavaScriptEnabled(true);
							// Here content holds a URL to load, not HTML text to render.
							webView.loadUrl(bean.content);
							webView.setWebViewClient(new WebViewClient() {
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不
									// 跳到浏览器那边
									view.loadUrl(url);
									return true;
								}
							});
						}
						// This runs whether or not a response arrived, so a failed refresh still
						// stops the pull-to-refresh animation.
						wv_details.onRefreshComplete();
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	/** 发送信息 */
	private void sendData() {
		// The text is trimmed first, so input of only spaces counts as empty and is rejected with
		// a toast.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show("评论不能为空！");
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("UuserId", App.userBean.id);
			map.put("PnewsId", PnewsId);
			map.put("content", content);
			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_insertNewsComment,
					new NewsCommentResponse(), new LoadingCallBack(this) {

						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								// After a successful post, the input is cleared and the details
								// are fetched again. This updates the comment count shown in the
								// title.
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
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {

		// The fetch runs after a 500 ms delay; getData's callback ends the pull-to-refresh indicator.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}, 500L);
	}

	/** 收藏 */
	public void onEvent(CollectionEvent event) {
		ToastUtils.show(event.message);
	}

	/** 确定收藏 */
	public void onEvent(SureCollectionEvent event) {
		if (collectionBean == null) {
			collectionBean = new CollectionBean();
		}
		// Type 2 with otherId marks the saved item as this news entry. Title and id come from
		// bean, so this handler relies on getData having completed at least once.
		collectionBean.type = 2;
		collectionBean.title = bean.title;
		collectionBean.otherId = bean.id;
		new CollectionDialoge(this, collectionBean, true).show();
	}

	/** 分享 */
	public void onEvent(ShareEvent event) {
		new SharePopup(this).showView();
	}

	/**重新加载*/
	public void onEvent(RetryEvent event){
		// Re-runs the same fetch as the initial load, with the same loading callback.
		getData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册
		EventBus.getDefault().unregister(this);
	}

}
