/*
 * Plain data holder for one car entry: ids, model, name and image, all as strings.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

/**
 * 车品牌车系Bean
 * 
 */
public class CarBean {

	public String id;
	
	public String model;
	
	public String name;
	
	public String carId;
	
	public String carzmId;
	
	public String image;
	
}
