/*
 * Holds one message entry: id, coupon order and coupon ids, creation time, nickname, photo and a
 * from-user id.
 */
package com.brameria.scar.ui.mine.b.message.bean;

public class MessageBean {

	// 消息id
	public String id;
	
	public String couponorderId;
	
	public String createTime;
	
	public String nickname;
	
	public String photo;
	
	public String PcouponId;
	
	public String UfromuserId;
}
