/*
 * Mutable location result with coordinates, address, city, two status flags and an error counter.
 */
package com.brameria.scar.base.bean;

public class LocationBean {
	public double lon;
	public double lat;

	public boolean isSuccess;

	public boolean isLast;

	public String address;

	public String city;

	public String setCity;

	public int errorCount;
}
