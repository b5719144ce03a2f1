/*
 * NetResponse subclass that carries a list of InsuranceBean entries plus one separate
 * InsuranceBean in user.
 */
package com.brameria.scar.ui.insurance.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.insurance.baen.InsuranceBean;

import java.util.ArrayList;

public class InsuranceResponse extends NetResponse {

	public ArrayList<InsuranceBean> list;
	
	public InsuranceBean user;
	
}
