/*
 * Holds the values of one order's detail view, all as public String fields with no logic or
 * defaults.
 */
package com.brameria.scar.ui.mine.b.order.bean;

/**
 * 订单详情信息
 * 
 */
public class OrderDetailsBean {
	public String id, orderNum, createTime, num, isnormal, money, type, safeId,
			PcouponId, packageName, companyAddressId, name, packageId,
			packageMoney, merId, brief, merimage, address, score, xstar, oldprice, nowprice,commentNum;
}
