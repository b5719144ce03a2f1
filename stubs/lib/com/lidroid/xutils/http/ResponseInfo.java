// Stand-in for xUtils 2's ResponseInfo, written from its callers: status code and body of a finished request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final int statusCode;
	public final T result;

	ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
