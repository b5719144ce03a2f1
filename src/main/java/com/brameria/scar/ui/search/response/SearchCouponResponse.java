package com.brameria.scar.ui.search.response;

import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.net.response.NetResponse;

import java.util.List;

/**
 * Extends NetResponse with the list of coupons that a coupon search returns.
 */
public class SearchCouponResponse extends NetResponse {

	public List<CouponBean> list;

}
