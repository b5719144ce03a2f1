/*
 * Sends the user's feedback text to the server from the title bar's right button and closes on
 * success. The click handler checks login first and non-empty text second. Only then does it call
 * getData, which depends on both checks having passed.
 */
package com.brameria.scar.ui.mine.b.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;// 提交
	@ViewInject(R.id.et_content)
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_feedback);
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			if (App.userBean == null) {
				SkipUtils.start(this, LoginActivity.class);
			} else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
				ToastUtils.show("请输入反馈内容");
			} else {
				getData();
			}
			break;
		}
	}

	/**
	 * Reads App.userBean.id with no check of its own, so it must only run after onClick's login
	 * test.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uId", App.userBean.id);
		map.put("content", et_content.getText().toString().trim());
		// This NetParams form takes no response object, unlike AboutActivity's request; only
		// whether the result is non-null is checked.
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_InsertProblem, new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T t) {
				// On a null result the screen stays open and keeps the typed text.
				if (t != null) {
					ToastUtils.show("提交成功，感谢您的反馈");
					finish();
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
