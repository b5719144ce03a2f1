/*
 * NetResponse subclass whose only added field is a list of ParityBean results.
 */
package com.brameria.scar.ui.insurance.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.insurance.baen.ParityBean;

import java.util.ArrayList;

public class ParityResponse extends NetResponse{

	public  ArrayList<ParityBean> list;
	
}
