/*
 * Default callback where start and progress do nothing. Success passes the response to onComplete.
 * An error shows its message as a toast, then calls onComplete with null, so subclasses override
 * onComplete and test for null.
 */
package com.brameria.scar.net.callback;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.utils.ToastUtils;

/**
 * 基础回调：成功时交给onComplete，失败时提示错误后以null调用onComplete
 */
public class BaseCallBack implements NetCallBack {

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(NetResponse response) {
		onComplete(response);
	}

	@Override
	public void onError(String message) {
		ToastUtils.show(message);
		onComplete(null);
	}

	@Override
	public <T> void onComplete(T t) {
	}
}
