/*
 * Shows the user agreement as fixed HTML in a WebView, with the title bar's left button closing
 * the screen.
 */
package com.brameria.scar.base.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 用户协议 */
public class AgreementActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.agreement_wv)
	private WebView agreement_wv;

	/**
	 * Plain inline HTML; it is loaded with a null base URL, so any relative link in it would have
	 * nothing to resolve against.
	 */
	private static final String AGREEMENT = "<h3>用户协议</h3>"
			+ "<p>一、用户注册时须提供真实的手机号码，并妥善保管自己的密码。</p>"
			+ "<p>二、用户购买的优惠券仅限本人或受赠好友在有效期内使用。</p>"
			+ "<p>三、我们依法保护用户的个人信息，不会向第三方泄露。</p>"
			+ "<p>四、用户不得利用本应用从事违法活动，否则将被停止服务。</p>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_base_login_agreement);
		// Must come after setContentView, because the annotated fields are looked up in the layout
		// just set.
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
		// The charset is given because the text is Chinese.
		agreement_wv.loadDataWithBaseURL(null, AGREEMENT, "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
