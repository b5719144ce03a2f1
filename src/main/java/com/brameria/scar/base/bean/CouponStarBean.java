/*
 * Single-field holder for a star value kept as a string.
 */
package com.brameria.scar.base.bean;

public class CouponStarBean {

	/**
	 * 服务{"star": "2"}
	 */
	public String star;
}
