/*
 * Serializable holder of two string fields, with no behavior.
 */
package com.brameria.scar.ui.insurance.baen;

import java.io.Serializable;

public class InsuranceRequestBean implements Serializable {

	public String cKindCde;
	
	public String cDefaultAmt;
}
