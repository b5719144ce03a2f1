/*
 * Serializable record for one coupon entry. The adapter reads name, address, money, toTime and
 * coupontype, and the fragments pass PcouponId and orderId to the details screen.
 */
package com.brameria.scar.ui.mine.b.coupon.bean;

import java.io.Serializable;

public class MyCouponBean implements Serializable {
	public String PcouponId;
	public String orderstate;
	public String name;
	public String UuserId;
	public String safeOrder;
	public String id;
	public String money;
	public String image;
	public String fromTime;
	public String toTime;
	public String address;
	public String orderId;
	public String content;
	public String type;
	public String createTime;
	public String pjnum;
	public int commentnum;
	public String merchantId;
	public String coupontype;// 优惠券类型 0-普通优惠券，1-赠送优惠券
}
