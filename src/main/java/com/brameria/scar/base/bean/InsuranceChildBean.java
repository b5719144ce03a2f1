/*
 * Single integer flag holder, nested as InsuranceCompanyBean.detail.
 */
package com.brameria.scar.base.bean;

public class InsuranceChildBean {

	public int iscollect;
}
