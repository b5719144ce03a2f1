/*
 * Groups an array of CarBean entries under one letter string.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

/**
 * 车字母Bean
 * 
 */
public class CarIndexBean {

	public String carLetter;
	
	public CarBean[] carts;
}
