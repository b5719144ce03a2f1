/*
 * Fetches the about text from the server once, when the screen is created, and shows it; the title
 * bar's left button closes the screen.
 */
package com.brameria.scar.ui.mine.b.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.setting.response.AboutResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_content)
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_setting_about);
		// Injection runs after setContentView so the annotated views exist, and before any
		// listener is set, because the fields stay null until then.
		ViewUtils.inject(this);
		titlebar_left.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	private void getData() {
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectAboutUs, new AboutResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						// A null result leaves the text view as the layout set it.
						if (t != null) {
							tv_content.setText(((AboutResponse) t).user.content);
						}
					}
				}));
		sendRequest(helper);
	}
}
