package com.brameria.scar.ui.purse.bean;

import com.brameria.scar.net.response.NetResponse;

public class CardBean extends NetResponse {

	public String id;
	public String bankname;
	public String banktype;
	public String cardNo;
}
