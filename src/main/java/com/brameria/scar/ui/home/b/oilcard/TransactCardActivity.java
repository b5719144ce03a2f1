package com.brameria.scar.ui.home.b.oilcard;

import android.os.Bundle;
import android.view.View;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 办理油卡：办卡须知（静态页面，没有对应的接口）
 */
public class TransactCardActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_oilcard_transact);
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
