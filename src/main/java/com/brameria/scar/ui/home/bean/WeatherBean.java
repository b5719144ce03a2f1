/*
 * Plain holder of public string fields describing one day's weather, including day and night
 * picture URLs; it has no logic.
 */
package com.brameria.scar.ui.home.bean;

public class WeatherBean {
	/** 标题 */
	public String title;
	/** 天气温度信息 */
	public String temperature;
	/** 污染指数 */
	public String pm;
	/** 提示信息 */
	public String zs;

	public String nightPictureUrl;
	public String dayPictureUrl;
	/** 风力大小 */
	public String wind;
	/** 日期 */
	public String date;

}
