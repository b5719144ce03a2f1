/*
 * Plain string holder for a result record with codes and error text.
 */
package com.brameria.scar.base.bean;

public class XmlBean {
	public String business_code;
	public String serialdecimal;
	public String resultcode;
	public String err_info;
	public String transrdate;
}
