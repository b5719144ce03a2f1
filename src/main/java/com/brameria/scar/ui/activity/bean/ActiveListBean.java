/*
 * One sign-up entry for an activity: member nickname, phone, sign-up time, avatar and ids.
 */
package com.brameria.scar.ui.activity.bean;

public class ActiveListBean {
	public String id;
	public String nickname;
	public String telephone;//      报名电话
	public String applyTime;//      报名时间
	public String photo;//  会员头像
	public String UuserId;//    会员ID
	public String PlookId;//    活动ID
}
