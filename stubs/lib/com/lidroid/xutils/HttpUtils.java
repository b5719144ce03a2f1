// Stand-in for xUtils 2's HttpUtils, written from its callers: starts each request on its own thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {

	private int retryCount;

	public void configRequestRetryCount(int count) {
		retryCount = count;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, params, callBack, retryCount);
		new Thread(handler).start();
		return handler;
	}
}
