/*
 * Network response that extends NetResponse and carries a list of CarBrandBean brands.
 */
package com.brameria.scar.ui.mine.b.lovecar.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBrandBean;

import java.util.List;

public class CarBrandResponse extends NetResponse {

	public List<CarBrandBean> list;
}
