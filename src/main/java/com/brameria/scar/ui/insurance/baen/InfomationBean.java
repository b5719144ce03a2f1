/*
 * Plain data holder with text fields and a nested instance of itself.
 */
package com.brameria.scar.ui.insurance.baen;

public class InfomationBean {

	public String Info;
	public InfomationBean errorMap;
	public String error;

}
