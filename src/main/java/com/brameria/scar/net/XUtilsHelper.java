/*
 * Implements NetHelper on xUtils. The constructor copies the method, URL, response template and
 * callback from NetParams, takes the shared HttpUtils and puts a JSON auth value in the query
 * string. The add methods fill the same RequestParams with an info query value, file body parts or
 * a whole multipart entity. execRequest then sends the request asynchronously. Its callback parses
 * a 200 reply into the response class and routes the result to NetCallBack.onSuccess or onError,
 * and cancelRequest stops the pending call.
 */
package com.brameria.scar.net;

import android.text.TextUtils;

import com.brameria.scar.net.callback.NetCallBack;
import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.utils.AuthUtils;
import com.brameria.scar.utils.GsonUtils;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.NetUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.FormBodyPart;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 基于xUtils框架的网络访问实现
 *
 */
public class XUtilsHelper<E> implements NetHelper {

	private HttpMethod method;
	private String url;
	private RequestParams params;
	private HttpUtils httpUtils;
	private HttpHandler<String> httpHandler;
	/**
	 * Starts as the template from NetParams; its runtime class sets the parse target, and a
	 * successful parse replaces it.
	 */
	private NetResponse response;
	private NetCallBack callBack;

	public XUtilsHelper(NetParams netParams) {
		method = netParams.method;
		url = netParams.url;
		response = netParams.response;
		callBack = netParams.callBack;
		// auth is added here, so each request from this helper carries it even if no add method is
		// called.
		params = new RequestParams("UTF-8");
		httpUtils = HttpUtilsClient.getInstance();
		//添加auth参数
		params.addQueryStringParameter("auth", GsonUtils.objectToJson(AuthUtils.create()));
	}

	@Override
	public void addParams(Object object) {
		LogUtils.i("url="+url);

		// info is always present: the object's JSON, or {} when the object is null.
		if (object != null) {
			LogUtils.i(url+"?info="+ GsonUtils.objectToJson(object));
			params.addQueryStringParameter("info", GsonUtils.objectToJson(object));
		}
		else {
			LogUtils.i("request={}");
			params.addQueryStringParameter("info", "{}");
		}
	}

	@Override
	public void addOtherParams(Object object) {
		// Unwraps a list field that Gson wrote as a string, for example "list":"[{\"a\":1}]"
		// becomes list:[{"a":1}], with the key left unquoted.
		String json= GsonUtils.objectToJson(object).replace("\"list\":\"[{", "list:[{").replace("\\\"","\"").replace("}]\"","}]");
		LogUtils.i("url==="+url);
		LogUtils.i("jsonjsonjson="+json);
		params.addQueryStringParameter("info", json);
	}

	@Override
	public void addFileParams(String key, String path) {
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path)) {
			File file = new File(path);
			// An empty key or path, or a missing file, is skipped without any error.
			if (file.exists()) {
				params.addBodyParameter(key, file);
			}
		}
	}

	@Override
	public <T> void addParams(Object obj, Map<String, T> map) {
		try {
			// A null or empty map adds nothing and ignores obj; otherwise the multipart body
			// repeats auth and holds info plus the file parts.
			if (map != null && map.size() > 0) {
				MultipartEntity multipartEntity = new MultipartEntity();
				multipartEntity.addPart("auth", new StringBody(GsonUtils.objectToJson(AuthUtils.create())));
				if (obj != null) {
					multipartEntity.addPart("info", new StringBody(GsonUtils.objectToJson(obj)));
				}
				else {
					multipartEntity.addPart("info", new StringBody("{}"));
				}
				for (Entry<String, T> entry : map.entrySet()) {
					// A String value is one file path, a List value holds several paths under the
					// same key, and other value types are skipped.
					if (entry.getValue() instanceof String) {
						multipartEntity.addPart(new FormBodyPart(entry.getKey(), new FileBody(new File((String) entry.getValue()))));
					}
					else if (entry.getValue() instanceof List) {
						for (String str : (List<String>) entry.getValue()) {
							multipartEntity.addPart(new FormBodyPart(entry.getKey(), new FileBody(new File(str))));
						}
					}
				}
				params.setBodyEntity(multipartEntity);
			}
		}
		catch (IOException e) {
			// A failure while building the parts is only printed, and the body entity stays unset.
			e.printStackTrace();
		}
	}

	@Override
	public void execRequest() {
		httpHandler = httpUtils.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				callBack.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Only a non-null reply with status 200 is parsed; anything else is reported as
				// SERVICE.
				if (responseInfo != null && responseInfo.statusCode == 200) {
					response = GsonUtils.jsonToObject(responseInfo.result, response.getClass());
					LogUtils.i("response="+responseInfo.result);
					if (response != null) {
						// errCode 0 means success, and otherwise the server's msg goes to onError;
						// JSON that cannot be parsed gives null and DATA.
						if(response.errCode==0)
						{
						callBack.onSuccess(response);}
						else
						{
							
							callBack.onError(response.msg);
							return;
						}
					}
					else {
						callBack.onError(NetError.DATA);
					}
				}
				else {
					callBack.onError(NetError.SERVICE);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				callBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures are split by connectivity: a connected device gets REQUEST, an offline
				// one gets NET.
				if (NetUtils.isConnected()) {
					callBack.onError(NetError.REQUEST);
				}
				else {
					callBack.onError(NetError.NET);
				}
			}
		});
	}

	@Override
	public void cancelRequest() {
		// Clearing the handler makes repeat calls, or calls before execRequest, do nothing.
		if (httpHandler != null) {
			httpHandler.cancel();
			httpHandler = null;
		}
	}
}
