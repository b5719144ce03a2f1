/*
 * Fixed Chinese error texts that XUtilsHelper hands to NetCallBack.onError, one per failure kind.
 */
package com.brameria.scar.net;

public interface NetError {
	public final static String NET = "网络出错!";
	public final static String REQUEST = "请求出错!";
	public final static String SERVICE = "服务器出错!";
	public final static String DATA = "数据出错!";
	public final static String EMPTY = "数据库无记录";
}
