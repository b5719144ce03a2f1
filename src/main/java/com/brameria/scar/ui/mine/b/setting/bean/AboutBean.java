/*
 * Holds one text field, content, which AboutResponse carries as its user.
 */
package com.brameria.scar.ui.mine.b.setting.bean;

public class AboutBean {
	
	
	public String content;

	
	
}
