/*
 * Serializable record of one location from the list response, small enough to travel whole inside
 * a Bundle between screens.
 */
package com.brameria.scar.ui.home.b.car.bean;

import java.io.Serializable;

/**
 * 更多地址
 */

public class MoreAddressBean implements Serializable{
	public String id;
	public String safecompanyId;
	public String cityId;
	public String name;
	public String address;
	public String telephone;
	public String lat;
	public String lon;
	public String logo;
	public String content;
	public String isnormal;
	
}
