/*
 * Login screen: it reads the phone and password, requires both to be non-empty, and posts the
 * phone with an MD5 hash of the password to the login endpoint. On a non-null response it stores
 * the user in App.userBean, sets the user id as the JPush alias, saves the user and finishes with
 * RESULT_OK. Registration and password recovery both open RegisterActivity for a result, told
 * apart by the isFindPwd extra. A RESULT_OK return carries the credentials and starts an automatic
 * login.
 */
package com.brameria.scar.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.response.UserResponse;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.ObjectUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/** 登录 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.et_telephone)
	private EditText et_telephone;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.tv_findpwd)
	private View tv_findpwd;
	@ViewInject(R.id.btn_login)
	private View btn_login;

	/**
	 * Filled on button press or from RegisterActivity's result; login() reads these fields, not
	 * the EditTexts.
	 */
	private String telephone;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_base_login);
		// Injection has to run before init(), which uses the @ViewInject fields.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		tv_findpwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:// 免费注册
			bundle = new Bundle();
			bundle.putBoolean("isFindPwd", false);
			SkipUtils.startForResult(this, RegisterActivity.class, bundle);
			break;
		case R.id.tv_findpwd:// 忘记密码
			bundle = new Bundle();
			bundle.putBoolean("isFindPwd", true);
			SkipUtils.startForResult(this, RegisterActivity.class, bundle);
			break;
		case R.id.btn_login:
			// Trimmed, so input made only of whitespace counts as empty in login().
			telephone = et_telephone.getText().toString().trim();
			password = et_password.getText().toString().trim();
			login();
			break;
		}
	}

	private void login() {
		if (TextUtils.isEmpty(telephone)) {
			ToastUtils.show("请输入手机号！");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show("请输入密码！");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("telephone", telephone);
		// Only the hash is sent; RegisterActivity hashes with the same call, so registration and
		// login send the password in the same form.
		params.put("password", MD5Utils.getMD5(password));
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_getUserLogin, new UserResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						// Nothing happens on a null result, and the screen stays open.
						if (t != null) {
							UserResponse response = (UserResponse) t;
							App.userBean = response.user;
							// The user id becomes the push alias; tags are passed as null.
							JPushInterface.setAliasAndTags(LoginActivity.this.getApplicationContext(), App.userBean.id, null, null);
							ObjectUtils.saveUserInfo(App.userBean);
							// RESULT_OK tells the screen that started this one that login
							// succeeded.
							LoginActivity.this.setResult(RESULT_OK);
							LoginActivity.this.finish();
						}
					}
				}));
		helper.addParams(params);
		sendRequest(helper);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the register and find-password flows return here. RegisterActivity sends the raw
		// password, so it is shown in the field and hashed again by login().
		if (resultCode == RESULT_OK) {// 注册成功后自动登录
			telephone = data.getStringExtra("telephone");
			password = data.getStringExtra("password");
			if (!TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(password)) {
				et_telephone.setText(telephone);
				et_password.setText(password);
				login();
			}
		}
	}
}
