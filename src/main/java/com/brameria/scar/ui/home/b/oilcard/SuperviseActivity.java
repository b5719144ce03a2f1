/*
 * Static screen with a back button that closes it. The layout it shows is read from a field that
 * subclasses can replace.
 */
package com.brameria.scar.ui.home.b.oilcard;

import android.os.Bundle;
import android.view.View;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 油卡监管说明（静态页面，没有对应的接口）；TransactCardActivity换成自己的布局
 */
public class SuperviseActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Field initializers run before a subclass constructor body, so a subclass can overwrite this
	 * before onCreate reads it.
	 */
	protected int layout = R.layout.s_ui_home_b_oilcard_supervise;

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads layout here, so a value set in a subclass constructor takes effect.
		setContentView(layout);
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
