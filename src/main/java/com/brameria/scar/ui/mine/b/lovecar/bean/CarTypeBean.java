/*
 * Holds one brand model entry with its image and a nested list of CarModeBean styles.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import java.util.List;

/**
 * 品牌车型Bean
 * 
 */
public class CarTypeBean {

	public String brandType;
	
	public String carModel;
	
	public String id;
	
	public String image;
	
	public List<CarModeBean> list;
}
