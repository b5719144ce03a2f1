package com.brameria.scar.base.bean;

/**
 * The sample value is a relative path with no host in it.
 */
public class ImageBean {
	/**
	 * "images": [{"image": "semantc/attachment/download/2014041901"}]
	 */
	public String image;
}
