package com.brameria.scar.ui.mine.b.comment.bean;

/**
 * One comment thread; contentother is the user's comment and contentme the reply to it.
 */
public class MyCommentBean {
	public String contentother;// 我评论的内容
	public String id;// 评论id
	public String type;
	public String PnewsId;
	public String UuserId;
	public String contentme;// 他人对我评论的回复
	public String commentTime;
	public String photo;
	public String nickname;
}
