/*
 * Serializable data holder of public fields for a listing; the source comments group later fields
 * into package, maintenance and insurance sections. images holds FindBean entries and cstar holds
 * CouponStarBean entries, and the remaining fields are left to the JSON mapping.
 */
package com.brameria.scar.base.bean;

import com.brameria.scar.ui.activity.bean.FindBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponBean implements Serializable {

	public String id;
	/**
	 * A boxed Double, so it is null when unset, unlike the int fields, which default to 0.
	 */
	public Double distance;
	public String aname;
	public String safeContent;
	public String nowprice;
	public String cartype;
	public String content;
	public String logo;
	public String color;
	public String lon;
	public String lat;
	public ArrayList<FindBean> images;
	public String score;
	public String oldprice;
	public String name;
	public int limitnum;
	// 套餐
	public String merchantId;
	public String title;
	public String address;
	public String newContent;
	public int num;
	/**
	 * Each element carries one star value as text.
	 */
	public ArrayList<CouponStarBean> cstar;
	public String tittle;
	public String orderNum;
	public String invalid;
	public String scope;
	public String limitMoney;
	public String PcouponId;
	// 保养
	public String image;
	public String sname;
	public String type;
	public String ssname;
	public String ssorderNum;
	public String ssaddress;
	public String ssscore;
	public String xstar;
	public String star;
	public String commentNum;
	public String sscommentNum;
	public String commentnum;
	// 保险
	public int salenum;
	public int iscollect;

}
