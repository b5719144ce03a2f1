/*
 * Serializable description of one vehicle option: brand, family, group, name and code, plus
 * engine, gearbox, configuration level, market date and year pattern.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import java.io.Serializable;

public class VehicleBean  implements Serializable {
	
	public String brandName;
	
	public String cfgLevel;
	
//	排量
	public String engineDesc;
	
	public String familyName;
	
//	换挡方式
	public String gearboxName;
	
	public String groupName;
	
//	上市年份
	public String marketDate;
	
//	车型code
	public String vehicleCode;
	
	public String vehicleName;
	
//	车型年款
	public String yearPattern;
}
