/*
 * Withdrawal record from a network response: target card, amount, order number, state, and
 * creation and completion times, all stored as strings.
 */
package com.brameria.scar.ui.purse.bean;

import com.brameria.scar.net.response.NetResponse;

import java.io.Serializable;

public class CashBean extends NetResponse implements Serializable {

	public String banktype;
	public String bankname;
	public String cardNo;
	public String money;
	public String createTime;
	public String state;
	public String orderNum;
	public String completeTime;
	public String id;
	public String withdrawId;
}
