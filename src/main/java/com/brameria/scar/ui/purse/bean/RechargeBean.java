/*
 * Serializable fund-detail record with every field stored as a string; it does not extend
 * NetResponse.
 */
package com.brameria.scar.ui.purse.bean;

import java.io.Serializable;

/**
 * 资金管理：资金明细
 */
public class RechargeBean implements Serializable {

	public String id;
	public String money;
	public String paytype;
	public String type;
	public String createTime;
	public String outorder;
	public String orderNum;
	public String userId;
}
