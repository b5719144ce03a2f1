/*
 * Holds one search result's id, creation time, type, title and count as strings.
 */
package com.brameria.scar.ui.search.bean;

public class SearchBean {

	public String id;
	public String createTime;
	public String type;
	public String title;
	public String num;

}
