// Stand-in for xUtils 2's RequestParams, written from its callers: query-string parameters and a multipart body.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class RequestParams {

	private final Charset charset;
	private final StringBuilder query = new StringBuilder();
	private MultipartEntity entity;

	public RequestParams(String charset) {
		this.charset = Charset.forName(charset);
	}

	public void addQueryStringParameter(String name, String value) {
		query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, charset))
				.append('=').append(URLEncoder.encode(value, charset));
	}

	public void addBodyParameter(String key, File file) {
		if (entity == null) {
			entity = new MultipartEntity();
		}
		entity.addPart(key, new FileBody(file));
	}

	public void setBodyEntity(MultipartEntity entity) {
		this.entity = entity;
	}

	String appendQuery(String url) {
		return query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
	}

	MultipartEntity getEntity() {
		return entity;
	}
}
