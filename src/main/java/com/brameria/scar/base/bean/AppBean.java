/*
 * Network response subclass holding string and integer fields for an app release, such as version
 * and download.
 */
package com.brameria.scar.base.bean;

import com.brameria.scar.net.response.NetResponse;

public class AppBean extends NetResponse {

	public String type;
	public String content;
	public int version;
	public String createTime;
	public String download;
	public String isMust;
	
}
