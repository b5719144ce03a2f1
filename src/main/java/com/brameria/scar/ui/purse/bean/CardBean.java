/*
 * Bank card record parsed from a network response: id, bank name, bank type and card number.
 */
package com.brameria.scar.ui.purse.bean;

import com.brameria.scar.net.response.NetResponse;

import java.io.Serializable;

public class CardBean extends NetResponse implements Serializable {

	public String id;
	public String bankname;
	public String banktype;
	public String cardNo;
}
