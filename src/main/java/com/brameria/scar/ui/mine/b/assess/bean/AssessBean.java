/*
 * Holds one review record as public string fields, read and written directly by other code.
 */
package com.brameria.scar.ui.mine.b.assess.bean;

public class AssessBean {

	public String id;
	public String star;// 评论分数
	public String content;
	public String PcouponId;
	public String merchantId;
	public String UuserId;
	public String commentTime;
	public String name;
	public String address;
	
	
}
