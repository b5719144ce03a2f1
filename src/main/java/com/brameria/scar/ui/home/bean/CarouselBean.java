/*
 * Plain data holder with an int id and image and url strings.
 */
package com.brameria.scar.ui.home.bean;

public class CarouselBean {
	/** ID */
	public int id;
	/** 图片 */
	public String image;
	public String url;
}
