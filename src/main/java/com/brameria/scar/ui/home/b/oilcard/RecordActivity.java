/*
 * Shows the recharge-record screen: the page container is switched to its empty state at creation,
 * nothing is loaded, and the title-bar back button closes it.
 */
package com.brameria.scar.ui.home.b.oilcard;

import android.os.Bundle;
import android.view.View;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 油卡充值记录：油卡充值还没有接口，也就没有记录，显示空页
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_oilcard_record);
		// Must run after setContentView so the annotated views are found in the inflated layout.
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
		tfl_page.addEmptyView();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click finishes.
		finish();
	}
}
