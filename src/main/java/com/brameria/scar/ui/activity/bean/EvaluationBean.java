package com.brameria.scar.ui.activity.bean;

/**
 * Holds the rating summary, with every total kept as a string.
 */
public class EvaluationBean {
	public String commentNum;//	评论总数
	public String orderNum;//	订单总数
	public String score;//	总分
	public String xstar;//	评论总分
	public String lessThanFif;//	低于5分
	
}
