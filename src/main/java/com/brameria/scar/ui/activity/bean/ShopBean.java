/*
 * Shop data with coordinates as strings, comment and order counts, a float default star, and an
 * InsuranceChildBean detail.
 */
package com.brameria.scar.ui.activity.bean;

import com.brameria.scar.base.bean.InsuranceChildBean;

public class ShopBean {
	public String id;
	public String name;
	public String brief;
	public String commentNum;//     评论数
	public String orderNum;//    次数（缺省值为0，每用户核销一次变成一）
	public String address;//    省市县
	public String lat;// 	地理维度
	public String lon;//  地理经度
	public float xstar;//是默认星
	public InsuranceChildBean detail;//会员特卖、活动

}
