/*
 * Holds one news comment as string fields; being Serializable lets it travel in an Android Bundle.
 */
package com.brameria.scar.ui.home.b.news.bean;

import java.io.Serializable;

public class NewsCommentBean implements Serializable {

	public String UuserId;
	public String nickname;
	public String num;
	public String PnewsId;
	public String photo;
	public String id;
	public String commentTime;
	public String content;

}
