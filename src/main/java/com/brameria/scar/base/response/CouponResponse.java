/*
 * Network response whose payload is a list of CouponBean entries.
 */
package com.brameria.scar.base.response;

import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.net.response.NetResponse;

import java.util.List;

/**
 * 店铺
 */
public class CouponResponse extends NetResponse {
	public List<CouponBean> list;
}
