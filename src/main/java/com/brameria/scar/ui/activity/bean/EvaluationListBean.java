package com.brameria.scar.ui.activity.bean;

/**
 * Holds one comment; star must parse as a float for SeeEvaluationAdapter.
 */
public class EvaluationListBean {
	public String id;// 	评论Id
	public String star;// 	评论分数
	public String content;// 	评论内容
	public String commentTime;// 	评论时间
	public String nickname;// 	会员昵称
	public String photo;// 	会员头像
	public String UuserId;//  会员ID
	public String PcouponId;
}
