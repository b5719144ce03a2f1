/*
 * Request abstraction: callers add query, file or multipart parameters first, then execute the
 * request or cancel it.
 */
package com.brameria.scar.net;

import java.util.Map;

/**
 * 网络请求的接口抽象
 *
 */
public interface NetHelper {

	public void addParams(Object object);

	public void addOtherParams(Object object);

	public void execRequest();

	public void cancelRequest();

	public void addFileParams(String key, String path);

	public <T> void addParams(Object obj, Map<String, T> map);
}
