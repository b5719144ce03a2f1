/*
 * Network response that extends NetResponse and carries a list of CarTypeBean model entries.
 */
package com.brameria.scar.ui.mine.b.lovecar.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarTypeBean;

import java.util.List;

public class CarTypeResponse extends NetResponse {

	public List<CarTypeBean> list;
}
