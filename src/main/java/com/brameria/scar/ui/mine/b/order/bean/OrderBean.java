/*
 * Holds one order's values as public string fields, with orderstate and type as ints that start at
 * -1 until set.
 */
package com.brameria.scar.ui.mine.b.order.bean;

public class OrderBean {
	public String id, orderNum, createTime, payTime, quitTime, useTime,
			paytype, outorder, money, merId, otherId, name, num,merchantId;
	public String image;
	public String UuserId;
	/**
	 * 订单状态
	 */
	public int orderstate = -1;
	/**
	 * 服务类型
	 */
	public int type = -1;
}
