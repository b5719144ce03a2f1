/*
 * Shows a dialog while the request runs and dismisses it on either outcome, then defers to
 * BaseCallBack. When given a TipFrameLayout, it clears the tip views on success. On error it shows
 * the network page for NetError.NET, and the service page with the message otherwise.
 */
package com.brameria.scar.net.callback;

import android.app.Dialog;
import android.content.Context;

import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.dialog.UploadDialog;
import com.brameria.scar.net.NetError;
import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.widget.TipFrameLayout;

/**
 * 请求期间显示加载框（或上传进度框），有TipFrameLayout时失败显示错误页
 */
public class LoadingCallBack<E> extends BaseCallBack {

	private Dialog dialog;
	private TipFrameLayout tipLayout;

	/**
	 * Without a dialog or tip layout it behaves like BaseCallBack.
	 */
	public LoadingCallBack() {
	}

	public LoadingCallBack(Context context) {
		dialog = new LoadingDialog(context);
	}

	public LoadingCallBack(Context context, TipFrameLayout tipLayout) {
		this(context);
		this.tipLayout = tipLayout;
	}

	public LoadingCallBack(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Progress reaches only an UploadDialog, and only once a positive total is known.
		if (dialog instanceof UploadDialog && total > 0) {
			((UploadDialog) dialog).setProgress(total, current, isUploading);
		}
	}

	@Override
	public void onSuccess(NetResponse response) {
		dismiss();
		if (tipLayout != null) {
			tipLayout.clearAllView();
		}
		super.onSuccess(response);
	}

	@Override
	public void onError(String message) {
		// The error page is in place before super.onError runs, so onComplete(null) sees it
		// already shown.
		dismiss();
		if (tipLayout != null) {
			if (NetError.NET.equals(message)) {
				tipLayout.addNetworkView();
			} else {
				tipLayout.addServiceView(message);
			}
		}
		super.onError(message);
	}

	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
