/*
 * Serializable record of one of the user's cars, so it can be passed whole between screens. It
 * holds the name, model, plate, image, city, engine number and vehicle details such as VIN, brand,
 * family, tonnage and market time. Every field except isDefault is a String.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import java.io.Serializable;

/**
 * 爱车
 * 
 */
public class LoveCarBean  implements Serializable{

	public String id;
	
	public String name;
	
	public String model;
	
	public String carNo;
	
	public String image;
	
	public String isAll;
	
	public String isBad;
	
	//归属城市
	public String city;
	
	//发动机号
	public String cengno;
	
	public String claim;
	
	public String PcarId;
	
	public String jiaoEnd;
	
	public String shangEnd;
	
	public String cimportflag;
	
	public String length;
	
	public String cbrndcde;
	
	public String nvehicleprice;
	
	//车辆的vin 
	public String cvhlfrm;
	
	//车辆的品牌
	public String cvehiclebrand;
	
	public String cvehiclefamily;
	
	//车辆的名称
	public String cvehiclename;
	
	public  String cvehiclecode;
	
	//车辆的吨位
	public String nvehicletonnage;
	
	//车辆上市时间 
	public String cmarkettimestamp;
	
	//是否是默认车辆
	public int isDefault;

	public String cmodeldesc;
	
	public String cwholeweight;
	
	public String nlimitloadperson;
	
	public String cextmsr;
	
	public String cdptcde;
	
	public String cdrvowner;
	
}
