/*
 * Shows an insurance purchase page inside a pull-to-refresh web view. On creation it reads two
 * order numbers from the launching intent and posts them with a fixed business code to the
 * buy-safe endpoint. On a non-null reply it loads the returned URL with the order number appended.
 * The title-bar back button finishes the activity.
 */
package com.brameria.scar.ui.insurance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.response.UserResponse;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * @Package com.brameria.scar.ui.insurance
 * 
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class InsuranceWebActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;// 返回

	@ViewInject(R.id.wv_details)
	private PullToRefreshWebView wv_details;

	private String corderno;

	private String transrno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_insuanceweb);
		ViewUtils.inject(this);
		init();
	}

	private void init() {

		corderno = getIntent().getStringExtra("corderno");
		transrno = getIntent().getStringExtra("transrno");

		titlebar_left.setOnClickListener(this);

		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:// 返回
			finish();
			break;
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("businesscode", "13");
		// Concatenating with "" turns a missing extra into the text "null" rather than a null
		// value; corderno on the next line is put in as it is.
		map.put("transrno", transrno + "");
		map.put("corderno", corderno);
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.safe_buySafe, new UserResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							UserResponse response = (UserResponse) t;
							WebView wv = wv_details.getRefreshableView();
							// JavaScript is switched on before the load so that the page's scripts
							// run from the first request; the class-level SuppressLint covers this
							// call.
							wv.getSettings().setJavaScriptEnabled(true);
							// The order number is joined straight onto the server's URL with no
							// separator, so the reply's url must already end where the number
							// belongs.
							wv.loadUrl(response.user.url + corderno);
							LogUtils.i(response.user.url + corderno);
							// Returning true after loading the link in the same view keeps every
							// followed link inside this screen instead of passing it to another
							// app.
							wv.setWebViewClient(new WebViewClient() {
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									view.loadUrl(url);
									return true;
								}
							});
						}
					};
				}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

}
