/*
 * Network response that extends NetResponse and carries an ArrayList of LoveCarBean records for
 * the user's cars.
 */
package com.brameria.scar.ui.mine.b.lovecar.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.lovecar.bean.LoveCarBean;

import java.util.ArrayList;

/**
 * 爱车数据
 */
public class LoveCarResponse extends NetResponse {

	public ArrayList<LoveCarBean> list;
}
