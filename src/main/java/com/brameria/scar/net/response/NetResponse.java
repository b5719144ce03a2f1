/*
 * Fields common to every response; subclasses such as CouponResponse add their own data.
 */
package com.brameria.scar.net.response;

/**
 * 网络请求返回的基类：errCode为0表示成功，否则显示msg
 */
public class NetResponse {
	public int errCode;
	public String msg;
}
