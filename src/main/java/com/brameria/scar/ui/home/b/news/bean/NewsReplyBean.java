/*
 * Holds one reply record as string fields; NewsReplyResponse carries a list of them.
 */
package com.brameria.scar.ui.home.b.news.bean;

public class NewsReplyBean {

	public String PtouserId;
	public String PtouserName;
	public String commentTime;
	public String photo;
	public String id;
	public String content;
	public String PnewscommentId;

}
