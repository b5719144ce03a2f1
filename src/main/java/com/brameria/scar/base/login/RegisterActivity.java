/*
 * Shared screen for registration and password recovery, chosen by the isFindPwd extra. The mode
 * changes the title, the button text, the agreement row, both endpoints and the name of the code
 * parameter. Requesting a code needs an 11-character phone; on success it disables the button and
 * starts a countdown driven by handler messages. Submitting checks the phone, a 6-character code,
 * a password of at least 4 characters, a matching repeat and, when registering, the agreement box,
 * then posts the MD5 of the password. On success it returns the phone and raw password with
 * RESULT_OK so LoginActivity can log in.
 */
package com.brameria.scar.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/** 注册 */
public class RegisterActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;

	@ViewInject(R.id.et_telephone)
	private EditText et_telephone;
	@ViewInject(R.id.btn_getcode)
	private Button btn_getcode;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.et_repassword)
	private EditText et_repassword;
	@ViewInject(R.id.cb_agree)
	private CheckBox cb_agree;
	@ViewInject(R.id.tv_agreement)
	private View tv_agreement;
	@ViewInject(R.id.btn_register)
	private Button btn_register;

	@ViewInject(R.id.ll_agreement)
	private View ll_agreement;

	private String telephone;
	private String code;
	private String password;
	private String repassword;
	/**
	 * Read once in init(); every later branch on the mode uses this field.
	 */
	private boolean isFindPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_base_login_register);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// Defaults to registration when the extra is absent.
		isFindPwd = getIntent().getBooleanExtra("isFindPwd", false);
		if (isFindPwd) {
			titlebar_name.setText("找回密码");
			btn_register.setText("确定");
			// Recovery hides the agreement row, and register() skips the checkbox test in that
			// mode.
			ll_agreement.setVisibility(View.GONE);
		} else {
			titlebar_name.setText("注册");
			btn_register.setText("立即注册");
		}
		titlebar_left.setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.btn_getcode:// 获取验证码
			telephone = et_telephone.getText().toString().trim();
			getCode();
			break;
		case R.id.tv_agreement:// 查看协议
			SkipUtils.start(RegisterActivity.this, AgreementActivity.class);
			break;
		case R.id.btn_register:// 注册
			telephone = et_telephone.getText().toString().trim();
			code = et_code.getText().toString().trim();
			password = et_password.getText().toString().trim();
			repassword = et_repassword.getText().toString().trim();
			register();
			break;
		}
	}

	private void getCode() {
		if (TextUtils.isEmpty(telephone)) {
			ToastUtils.show("请输入手机号！");
			return;
		}
		// Only the length is checked, so any 11 characters pass, digits or not.
		if (telephone.length() != 11) {
			ToastUtils.show("您输入的手机号不合法！");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("telephone", telephone);
		// The endpoint follows the mode, so recovery and registration codes are requested from
		// different URLs.
		XUtilsHelper helper = new XUtilsHelper(new NetParams(isFindPwd ? NetURL.user_getPasswordCode
				: NetURL.user_getRegisterCode, new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					btn_getcode.setEnabled(false);
					// Example: time starts at 30 and the first tick runs at once and shows 29.
					// Later ticks follow every 1000 ms until time reaches 0, so the button stays
					// disabled for about 29 seconds.
					time = 30;
					handler.sendEmptyMessage(TIME);
				}
			}
		}));
		helper.addParams(params);
		sendRequest(helper);
	}

	/**
	 * Seconds left in the code countdown; set only after a code request succeeds and lowered only
	 * by the handler.
	 */
	private int time;// 验证码倒计时
	private static final int TIME = 1;
	/**
	 * Overrides dispatchMessage, not handleMessage, so every message sent to this handler passes
	 * through this code.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == TIME) {
				time--;
				// At 0 no further message is posted, which ends the chain and re-enables the
				// button.
				if (time == 0) {
					btn_getcode.setEnabled(true);
					btn_getcode.setText("获取验证码");
				} else {
					btn_getcode.setText(time + "");
					handler.sendEmptyMessageDelayed(TIME, 1000);
				}
			}
		}
	};

	private void register() {
		if (TextUtils.isEmpty(telephone)) {
			ToastUtils.show("请输入手机号！");
			return;
		}
		if (telephone.length() != 11) {
			ToastUtils.show("您输入的手机号不合法！");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtils.show("请输入验证码！");
			return;
		}
		// The code must be exactly 6 characters after trimming.
		if (code.length() != 6) {
			ToastUtils.show("您输入的验证码不合法！");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show("请输入密码！");
			return;
		}
		if (password.length() < 4) {
			ToastUtils.show("您设置的密码过于简单！");
			return;
		}
		// Both values are trimmed first, so spaces at either end do not cause a mismatch.
		if (!password.equals(repassword)) {
			ToastUtils.show("二次输入的密码不一致！");
			return;
		}
		if (!isFindPwd && !cb_agree.isChecked()) {
			ToastUtils.show("请阅读《嘟嘟车惠用户协议》");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("telephone", telephone);
		if (isFindPwd) {// 找回密码的code参数为findCode
			params.put("findCode", code);
		} else {
			params.put("registerCode", code);
		}
		// Hashed with the same call LoginActivity uses when logging in.
		params.put("password", MD5Utils.getMD5(password));
		XUtilsHelper helper = new XUtilsHelper(new NetParams(isFindPwd ? NetURL.user_updateFindPassword
				: NetURL.user_updateRegister, new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					Intent data = new Intent();
					data.putExtra("telephone", telephone);
					// The raw password is returned, not the hash, because LoginActivity passes it
					// back through login(), which hashes it.
					data.putExtra("password", password);
					RegisterActivity.this.setResult(RESULT_OK, data);
					RegisterActivity.this.finish();
				}
			}
		}));
		helper.addParams(params);
		sendRequest(helper);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing pending ticks stops the countdown from touching the button after the activity
		// is destroyed.
		handler.removeMessages(TIME);
	}
}
