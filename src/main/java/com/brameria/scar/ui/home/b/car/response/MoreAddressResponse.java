/*
 * Response shape for the location request; list holds the rows that the list screen shows.
 */
package com.brameria.scar.ui.home.b.car.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.b.car.bean.MoreAddressBean;

import java.util.ArrayList;

public class MoreAddressResponse extends NetResponse{
	public ArrayList<MoreAddressBean> list;
}
