/*
 * Event value pairing an integer car item with a list of insurance request beans; the list is kept
 * by reference.
 */
package com.brameria.scar.event;

import com.brameria.scar.ui.insurance.baen.InsuranceRequestBean;

import java.util.ArrayList;

public class InsuranceEvent {
   public int carItem;
   public ArrayList<InsuranceRequestBean> list;

public InsuranceEvent(int carItem,ArrayList<InsuranceRequestBean> list) {
	super();
	this.carItem = carItem;
	this.list=list;
}

	
}
