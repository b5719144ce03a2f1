/*
 * Serializable holder made only of string fields, with no behavior. Every value, including dates,
 * money amounts, counts and prices, is kept as text, so any parsing or checking has to happen
 * wherever the fields are read.
 */
package com.brameria.scar.ui.insurance.baen;

import java.io.Serializable;

public class ShowInfoBean implements Serializable {

	
	public String cGMoney;

	public String cSMoney;


	public String cAddress;

	public String cBmdCde;

	public String cFstRegDte;

	public String cVhlFrm;

	public String cEngNo;

	public String cIdentNo;
	
	public String cIdentType;
	public String cAppName;
	public String cAppEmail;
	public String cAppTel;
	public String cAppAddr;

	public String cDrvOwner;

	public String cFeeAtr;

	public String cVehicleBrand;

	public String cLcnNo;

	public String cVinCde;

	public String cExtMsr;

	public String cVehicleName;

	public String nLimitloadPerson;

	public String nVehiclePrice;
	
	public String cPowerType;
	
	
	
	
	public String cAppIdentNo;
	
	public String cAppIdentType;
	
	public String cAppSex;

	public String cInsrntAddr;
	
	public String cInsrntEmail;
	
	public String cInsrntIdentNo;
	
	public String cInsrntIdentType;
	
	public String cInsrntNme;
	
	public String cInsrntSex;

	public String cInsrntTel;
	
	
	/**
	 * The j and s prefixes each repeat the same shape: a start date, an end date and two money
	 * fields.
	 */
	public String jEndDate;

	public String jGMoney;

	
	public String jSMoney;
	public String jStartDate;
	public String sEndDate;
	
	public String sGMoney;
	public String sSMoney;
	public String sStartDate;
}
