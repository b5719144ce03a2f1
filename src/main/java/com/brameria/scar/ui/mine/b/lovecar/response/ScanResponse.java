/*
 * Serializable scan reply with an error code, a reason string and one ScanBean result. It does not
 * extend NetResponse.
 */
package com.brameria.scar.ui.mine.b.lovecar.response;

import com.brameria.scar.ui.mine.b.lovecar.bean.ScanBean;

import java.io.Serializable;

public class ScanResponse  implements Serializable {
	
	public String error_code;
	
//	返回参数
	public ScanBean result;
	
//	错误原因
	public String reason;
	
}
