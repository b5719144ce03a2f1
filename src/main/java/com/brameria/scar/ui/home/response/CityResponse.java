/*
 * Extends NetResponse with just a list of CityBean entries; any other fields come from the parent.
 */
package com.brameria.scar.ui.home.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.bean.CityBean;

import java.util.List;

/**
 * 
 * @描述 <p>请求城市列表数据处理类。</p>
 */
public class CityResponse extends NetResponse{
	public List<CityBean> list;
}
