/*
 * Network response that extends NetResponse and carries an ArrayList of ProvinceBean province or
 * city entries.
 */
package com.brameria.scar.ui.mine.b.lovecar.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.lovecar.bean.ProvinceBean;

import java.util.ArrayList;

/**
 * 省市数据
 */
public class ChoicePrivinceResponse extends NetResponse {

	public ArrayList<ProvinceBean> list;

}
