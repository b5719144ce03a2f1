/*
 * Plain data holder for an insurance listing, made up of string fields with coordinates kept as
 * text, a nested InsuranceChildBean under detail, and one int.
 */
package com.brameria.scar.base.bean;

public class InsuranceCompanyBean {

	public String id;
	public String address;
	public String aname;
	public String nowprice;
	public String num;
	public String logo;
	public String lon;
	public String safeContent;
	public String telephone;
	public String lat;
	public String score;
	public String cityId;
	public String isnormal;
	public String name;
	public String salenum;
	public String image;
	public InsuranceChildBean detail;
	public String safecompanyId;
	public String oldprice;
	public String brief;
	public String tpcOrderId;
	/**
	 * The only primitive field, so it reads 0 rather than null when unset.
	 */
	public int limitnum;
	public String sname;
	public String orderNum;
	public String PcouponId;
	public String xstar;
	public String commentnum;
	public String content;
}
