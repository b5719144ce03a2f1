/*
 * Shop-detail response: user is filled for electronic-coupon shops, userT for all other shops.
 */
package com.brameria.scar.ui.activity.response;

import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.activity.bean.ShopBean;

public class CouponRespons extends NetResponse {
//	商户详情(电子券)
	public CouponBean user;
	
//	不是电子券
	public ShopBean userT;
}
