/*
 * Holds one news item as string fields; NewsResponse carries lists of them.
 */
package com.brameria.scar.ui.home.b.news.bean;

public class NewsBean {

	public String createTime;
	public String state;
	public String content;
	public String keyword;
	public String num;
	public String id;
	public String title;
	public String image;

}
