/*
 * Network response carrying one ImageBean in field user, returned after an image upload.
 */
package com.brameria.scar.base.response;

import com.brameria.scar.base.bean.ImageBean;
import com.brameria.scar.net.response.NetResponse;

/**
 * 上传图片返回数据
 */
public class ImageResponse extends NetResponse {
	public ImageBean user;
}
