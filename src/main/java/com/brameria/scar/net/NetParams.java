/*
 * Turns an endpoint descriptor from NetURL into request settings. Element 0 of the array is cast
 * to HttpMethod and element 1 to the path. A path that starts with BASE_COMMON is used as the URL
 * unchanged; any other path is prefixed with BASE_URL. The response template and callback default
 * to a new NetResponse and BaseCallBack unless a constructor takes them as arguments.
 */
package com.brameria.scar.net;

import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.net.callback.NetCallBack;
import com.brameria.scar.net.response.NetResponse;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class NetParams {

	public String url;
	public HttpMethod method;
	public NetResponse response = new NetResponse();
	public NetCallBack callBack = new BaseCallBack();

	public NetParams(Object[] properties) {
		// An array shorter than two elements, or elements of other types, throws at runtime, and a
		// null path throws on startsWith.
		method = (HttpMethod) properties[0];
		String methodPath = (String) properties[1];
		if (methodPath.startsWith(NetURL.BASE_COMMON)) {
			url = methodPath;
		} else {
			url = NetURL.BASE_URL + methodPath;
		}
	}

	public NetParams(Object[] properties, NetCallBack callBack) {
		method = (HttpMethod) properties[0];
		String methodPath = (String) properties[1];
		if (methodPath.startsWith(NetURL.BASE_COMMON)) {
			url = methodPath;
		} else {
			url = NetURL.BASE_URL + methodPath;
		}
		this.callBack = callBack;
	}

	public NetParams(Object[] properties, NetResponse response, NetCallBack callBack) {
		method = (HttpMethod) properties[0];
		String methodPath = (String) properties[1];
		if (methodPath.startsWith(NetURL.BASE_COMMON)) {
			url = methodPath;
		} else {
			url = NetURL.BASE_URL + methodPath;
		}
		this.response = response;
		this.callBack = callBack;
	}

}
