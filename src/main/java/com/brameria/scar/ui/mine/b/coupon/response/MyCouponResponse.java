/*
 * Carries a coupon reply: a single MyCouponBean in user and a list of MyCouponBean entries in
 * list.
 */
package com.brameria.scar.ui.mine.b.coupon.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.coupon.bean.MyCouponBean;

import java.util.ArrayList;

public class MyCouponResponse extends NetResponse {
	public MyCouponBean user;
	public ArrayList<MyCouponBean> list;
}
