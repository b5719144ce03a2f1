/*
 * Plain holder for a city name, its pinyin and a first-letter char.
 */
package com.brameria.scar.ui.home.bean;

public class CityBean {
	/** 城市 */
	public String city;
	/** 拼音 */
	public String pinyin;
	/** 首字母 */
	public char firstword;

}
