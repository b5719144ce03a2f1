/*
 * Holds one province or city entry: id, name and a type string.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

/**
 * 省市
 */
public class ProvinceBean {

	public String id;

	public String name;

	public String type;

}
