/*
 * Service center with three actions. Back closes the screen, the phone label opens a confirming
 * dialog before dialing, and the feedback label opens FeedbackActivity.
 */
package com.brameria.scar.ui.mine.b;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.dialog.TelePhoneDialog;
import com.brameria.scar.dialog.callback.TelePhoneCallBack;
import com.brameria.scar.ui.mine.b.setting.FeedbackActivity;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 服务中心
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_call)
	private TextView tv_call;// 客服电话
	@ViewInject(R.id.tv_feedback)
	private View tv_feedback;// 在线提问
	/**
	 * Created on the first tap of the phone label and reused for later taps.
	 */
	private TelePhoneDialog telePhoneDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_service);
		ViewUtils.inject(this);

		titlebar_left.setOnClickListener(this);
		tv_call.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_call:// 拨打电话
			if (telePhoneDialog == null) {
				telePhoneDialog = new TelePhoneDialog(this, new TelePhoneCallBack() {
					@Override
					public void onCall() {
						// Dials whatever text the label shows at the moment of the call, prefixed
						// with tel:. ACTION_CALL dials without a further prompt and needs the
						// CALL_PHONE permission.
						startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_call.getText())));
					}
				});
			}
			telePhoneDialog.show();
			break;
		case R.id.tv_feedback:
			SkipUtils.start(this, FeedbackActivity.class);
			break;
		}
	}
}
