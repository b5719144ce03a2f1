/*
 * Keys under which ConfigUtils values are saved; App saves and reads the last location fix under
 * the city, lat, lon and address keys.
 */
package com.brameria.scar;

public interface AppConfig {

	// 存储key
	String KEY_CITY = "key_city";
	String KEY_SETCITY = "key_setcity";

	String KEY_LAT = "key_lat";
	String KEY_LON = "key_lon";
	String KEY_ADDRESS = "key_address";

	String KEY_USER = "key_user";
	String KEY_ORDER = "key_order";

	String KEY_FIRST = "key_first";
	String KEY_CAMERA = "key_camera";

}
