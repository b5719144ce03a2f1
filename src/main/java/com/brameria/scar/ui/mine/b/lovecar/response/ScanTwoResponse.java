/*
 * Serializable scan reply with an error code, a reason string and a ScanTwoBean holding vehicle
 * options. It does not extend NetResponse.
 */
package com.brameria.scar.ui.mine.b.lovecar.response;

import com.brameria.scar.ui.mine.b.lovecar.bean.ScanTwoBean;

import java.io.Serializable;

public class ScanTwoResponse  implements Serializable {
	public String error_code;
	
	public String reason;
	
	public ScanTwoBean result;
}
