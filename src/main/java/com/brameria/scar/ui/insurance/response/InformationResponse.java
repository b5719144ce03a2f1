/*
 * NetResponse subclass that carries a single InfomationBean in its user field.
 */
package com.brameria.scar.ui.insurance.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.insurance.baen.InfomationBean;

public class InformationResponse extends NetResponse{

	public InfomationBean user;

}
