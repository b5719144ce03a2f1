/*
 * Menu screen for the trade password: the find option opens PwdCheckActivity, the update option
 * opens PwdInputActivity, and the back button closes the screen.
 */
package com.brameria.scar.ui.purse.b.tradepwd;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 交易密码管理：找回、修改密码
 */
public class PwdManagerActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_findpwd)
	private View tv_findpwd;
	@ViewInject(R.id.tv_updatepwd)
	private View tv_updatepwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_tradepwd_pwdmanager);
		ViewUtils.inject(this);

		init();
	}

	/**
	 * All three views route to onClick, which dispatches on the view id.
	 */
	private void init() {
		titlebar_left.setOnClickListener(this);
		tv_updatepwd.setOnClickListener(this);
		tv_findpwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_findpwd:
			SkipUtils.start(this, PwdCheckActivity.class);
			break;
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_updatepwd:
			// No isSet extra is passed here, so PwdInputActivity opens in change mode and asks for
			// the old password first.
			SkipUtils.start(this, PwdInputActivity.class);
			break;
		}
	}
}
