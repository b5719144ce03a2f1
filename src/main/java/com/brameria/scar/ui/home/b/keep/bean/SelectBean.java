/*
 * Plain value holder whose public fields stay mutable after construction.
 */
package com.brameria.scar.ui.home.b.keep.bean;

/**
 * 菜单选项：id为发给服务器的值，name为显示的文字
 */
public class SelectBean {

	public String id;

	public String name;

	public SelectBean(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
