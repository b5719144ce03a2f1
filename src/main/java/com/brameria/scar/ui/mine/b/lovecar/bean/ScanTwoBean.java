/*
 * Serializable wrapper around a list of VehicleBean results.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanTwoBean  implements Serializable {

	public ArrayList<VehicleBean> vehicleList;
	
}
