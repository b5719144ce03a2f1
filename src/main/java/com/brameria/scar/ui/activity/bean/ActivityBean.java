package com.brameria.scar.ui.activity.bean;

/**
 * Holds activity details; only iscollect is numeric, and every other field is a string.
 */
public class ActivityBean {
	public String id;// 活动id
	public String createTime;// 创建时间
	public String title;// 活动标题
	public String image;// 活动首图
	public String type;// 活动类型
	public String endTime;// 报名截止日期
	public int iscollect;// 收藏状态
	public String address;// 活动地址
	public String telephone;// 活动报名电话
	public String content;// 活动简要
	public String fromTime;// 活动开始时间
	public String num;// 报名次数
	public String toTime;// 活动截止
}
