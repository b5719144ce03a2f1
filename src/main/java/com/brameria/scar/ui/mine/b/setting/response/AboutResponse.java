/*
 * Extends NetResponse with an AboutBean, held in the field named user.
 */
package com.brameria.scar.ui.mine.b.setting.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.setting.bean.AboutBean;

public class AboutResponse extends NetResponse
{
	public AboutBean user;
	
	
}
