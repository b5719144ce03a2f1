/*
 * Reuses SuperviseActivity as it is and swaps only the layout before onCreate runs.
 */
package com.brameria.scar.ui.home.b.oilcard;

import com.brameria.scar.R;

/**
 * 办理油卡：办卡须知（静态页面，没有对应的接口）
 */
public class TransactCardActivity extends SuperviseActivity {

	public TransactCardActivity() {
		layout = R.layout.s_ui_home_b_oilcard_transact;
	}
}
