/*
 * Serializable data holder whose safeList holds further instances of the same type, so entries can
 * form a tree, with amounts and prices kept as strings.
 */
package com.brameria.scar.ui.insurance.baen;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceBean implements Serializable{

	public String cKindName ;
	public String cKindCde;
	public int id;
	public int pid;
	
	public String nAmt;
	
	public String nPrm;
	
	public String parentName;

	public String price;  //不计免赔价格
	
	public String money;
	
	public ArrayList<InsuranceBean> safeList;
	
	public String childName;
	
	public String name;
	
	public String nSeqNo;
	
}
