/*
 * NetResponse subtype carrying coupons as a concrete ArrayList of CouponBean.
 */
package com.brameria.scar.ui.home.response;

import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.net.response.NetResponse;

import java.util.ArrayList;

public class HomeResponse extends NetResponse{
	public ArrayList<CouponBean> list;
}
