/*
 * Serializable data holder that groups InsuranceBean and ShowInfoBean values with order, message
 * and error fields. Its errorMap, errorMap1, resultMap and resultMap1 fields each hold another
 * ParityBean, so one value can nest others.
 */
package com.brameria.scar.ui.insurance.baen;

import java.io.Serializable;
import java.util.ArrayList;

public class ParityBean implements Serializable {

	public ArrayList<InsuranceBean> safeSAList;

	public ShowInfoBean carMap; // 汽车相关信息

	public ShowInfoBean safeBMap; // 附加险

	public InsuranceBean kindMap; // 商业险

	public InsuranceBean baMap; // 车身险

	public InsuranceBean baseMap; // 交强险

	public ShowInfoBean personMap; // 人员信息

	public String corderno;
	
	public ParityBean errorMap1;
	
	public String Info1;
	
	public int error1;
	
	public String Info;
	
	public int error;
	
	public ParityBean resultMap;

	public ParityBean errorMap;
	
	public ParityBean resultMap1;
	
	public String name;
	
}
