/*
 * Network response that extends NetResponse and carries a list of CarModeBean style entries.
 */
package com.brameria.scar.ui.mine.b.lovecar.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarModeBean;

import java.util.List;

/**
 * 车型列表
 * 
 */
public class CarModeResponse extends NetResponse {

	public List<CarModeBean> list;
}
