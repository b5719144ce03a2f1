/*
 * Network response whose payload is a list of InsuranceCompanyBean entries.
 */
package com.brameria.scar.base.response;

import com.brameria.scar.base.bean.InsuranceCompanyBean;
import com.brameria.scar.net.response.NetResponse;

import java.util.List;

/**
 * 保险公司
 */
public class InsuranceCompanyResponse extends NetResponse {
	public List<InsuranceCompanyBean> list;
}
