/*
 * Base activity that listens for share results: each of the three callbacks only posts a message
 * code, and the handler shows the matching toast. Because the handler is created with the
 * activity, the toasts are shown on the activity's thread, whichever thread the callbacks run on.
 */
package com.brameria.scar.base;

import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brameria.scar.utils.ToastUtils;

import java.util.HashMap;

public class BaseShareActivity extends BaseActivity implements
		PlatformActionListener {

	private static final int SHARE_SUCCESS = 2;
	private static final int SHARE_FAIL = 1;
	private static final int SHARE_CANCEL = 3;

	/**
	 * Codes other than the three constants are ignored without a toast.
	 */
	private Handler handler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHARE_FAIL:
				ToastUtils.show("分享失败");
				break;
			case SHARE_SUCCESS:
				ToastUtils.show("分享成功");
				break;
			case SHARE_CANCEL:
				ToastUtils.show("取消分享");
				break;
			}
		};
	};

	@Override
	public void onCancel(Platform platform, int action) {
		handler.sendEmptyMessage(SHARE_CANCEL);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		handler.sendEmptyMessage(SHARE_SUCCESS);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		handler.sendEmptyMessage(SHARE_FAIL);
	}
}
