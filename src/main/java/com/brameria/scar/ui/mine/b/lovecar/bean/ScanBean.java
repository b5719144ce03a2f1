/*
 * Serializable holder for scan result fields, all strings: plate, VIN, engine number, owner name,
 * address, state and dates. The field names start with a capital letter.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import java.io.Serializable;

public class ScanBean  implements Serializable {

	public String Address;
	
	public String CustomerName;
	
	public String EngineNo;
	
	public String IssueDate;
	
	public String PlateNo;
	
	public String RegisterDate;
	
	public String State;
	
	public String UseType;
	
	public String VehicleModels;
	
	public String VehicleType;
	
	public String Vin;
	
}
