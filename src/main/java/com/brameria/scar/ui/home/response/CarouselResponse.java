/*
 * NetResponse subtype whose only added field is a list of CarouselBean entries.
 */
package com.brameria.scar.ui.home.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.bean.CarouselBean;

import java.util.List;

public class CarouselResponse extends NetResponse {
	public List<CarouselBean> list;
}
