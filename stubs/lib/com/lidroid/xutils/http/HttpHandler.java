// Stand-in for xUtils 2's HttpHandler, written from its callers: runs one request with HttpURLConnection
// off the main thread and posts its callbacks to the main looper until cancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> implements Runnable {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final int retryCount;
	private volatile boolean cancelled;

	public HttpHandler(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack, int retryCount) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
		this.retryCount = retryCount;
	}

	/**
	 * In this stub, cancel only stops callbacks that have not yet been delivered, and the
	 * connection runs to its end, whereas xUtils's own handler aborts its request when cancelled.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		post(() -> callBack.onStart());
		for (int retry = 0;; retry++) {
			try {
				request();
				return;
			}
			catch (IOException e) {
				if (retry >= retryCount) {
					post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
					return;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void request() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(params.appendQuery(url)).openConnection();
		conn.setRequestMethod(method.name());
		MultipartEntity entity = params.getEntity();
		if (entity != null) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			entity.writeTo(body);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", entity.getContentType());
			conn.setFixedLengthStreamingMode(body.size());
			try (OutputStream out = conn.getOutputStream()) {
				body.writeTo(out);
			}
			post(() -> callBack.onLoading(body.size(), body.size(), true));
		}
		int status = conn.getResponseCode();
		if (status >= 300) {
			String message = conn.getResponseMessage();
			post(() -> callBack.onFailure(new HttpException(status + " " + message), message));
			return;
		}
		byte[] bytes;
		try (InputStream in = conn.getInputStream()) {
			bytes = in.readAllBytes();
		}
		post(() -> callBack.onLoading(bytes.length, bytes.length, false));
		ResponseInfo<T> info = new ResponseInfo<T>(status, (T) new String(bytes, StandardCharsets.UTF_8));
		post(() -> callBack.onSuccess(info));
	}

	private void post(Runnable callback) {
		mainHandler.post(() -> {
			if (!cancelled) {
				callback.run();
			}
		});
	}
}
