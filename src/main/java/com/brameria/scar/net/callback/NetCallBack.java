/*
 * Calls a request makes to its caller: start, progress with total and current sizes, then success
 * with the response or error with a message.
 */
package com.brameria.scar.net.callback;

import com.brameria.scar.net.response.NetResponse;

/**
 * 网络请求回调
 */
public interface NetCallBack {

	public void onStart();

	public void onLoading(long total, long current, boolean isUploading);

	public void onSuccess(NetResponse response);

	public void onError(String message);

	/** 请求结束：成功时为返回的数据，失败时为null */
	public <T> void onComplete(T t);
}
