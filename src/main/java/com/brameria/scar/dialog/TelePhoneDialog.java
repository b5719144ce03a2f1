/*
 * Confirmation dialog shown before a phone call. The call button reports onCall to the
 * TelePhoneCallBack and then dismisses, and cancel only dismisses. The dialog does not dial
 * itself, so the callback decides what onCall does.
 */
package com.brameria.scar.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.scar.R;
import com.brameria.scar.dialog.callback.TelePhoneCallBack;
import com.brameria.scar.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 电话
 */
public class TelePhoneDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.tv_cancel)
	private View tv_cancel;// 取消
	@ViewInject(R.id.tv_call)
	private View tv_call;// 拨打

	private TelePhoneCallBack callBack;

	public TelePhoneDialog(Context context, TelePhoneCallBack callBack) {
		super(context, R.layout.s_dialog_telephone);
		this.callBack = callBack;
		setContentView(view, new ViewGroup.LayoutParams(DensityUtils.dp2px(300),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_cancel.setOnClickListener(this);
		tv_call.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_call:
			// The callback runs before dismiss, while the dialog is still showing.
			callBack.onCall();
			dismiss();
			break;
		default:
			break;
		}
	}
}
