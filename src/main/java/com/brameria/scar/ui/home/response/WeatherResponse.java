/*
 * NetResponse subtype holding a single WeatherBean in a field named user.
 */
package com.brameria.scar.ui.home.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.bean.WeatherBean;

public class WeatherResponse extends NetResponse{
	public WeatherBean user;
}
