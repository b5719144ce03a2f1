/*
 * Application subclass that, at process start, loads the saved user, registers the push client
 * with that user's id as alias (or a null alias when no user is saved), and starts low-power
 * location updates. The static location is first filled from the values saved by the last run, or
 * from defaults on first launch, so readers have coordinates before any fix arrives.
 * onLocationChanged then overwrites it with the first successful fix, saves it for the next
 * launch, sets isSuccess and stops the client.
 */
package com.brameria.scar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brameria.scar.base.bean.LocationBean;
import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class App extends Application implements AMapLocationListener {

	// 上下文
	public static Context context;
	public static List<Activity> activityList;
	// 定位信息
	public static LocationBean location = new LocationBean();
	// 用户信息
	public static UserBean userBean;
	// 保存险种
	public static String insuranceType;
	private AMapLocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		activityList = new ArrayList<Activity>();
		// 加载用户信息
		userBean = ObjectUtils.readUserInfo();
		// 1、初始化极光推送
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);
		// 极光参数
		if (userBean != null) {
			// The saved user's id is registered as the push alias; tags are left null in both
			// branches.
			JPushInterface.setAliasAndTags(getApplicationContext(),
					userBean.id, null, null);
		} else {
			JPushInterface.setAliasAndTags(getApplicationContext(), null, null,
					null);
		}
		// 初始化定位
		initLocation();
	}

	/**
	 * 定位
	 */
	private void initLocation() {
		// 启动定位
		locationClient = new AMapLocationClient(getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		// Asks for repeated updates rather than a single shot; onLocationChanged stops them itself
		// after the first successful fix.
		option.setOnceLocation(false);
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(this);
		locationClient.startLocation();
		// 初始化
		location.lat = Double.valueOf((String) ConfigUtils.read(
				AppConfig.KEY_LAT, "39.914898"));
		location.lon = Double.valueOf((String) ConfigUtils.read(
				AppConfig.KEY_LON, "116.398113"));
		location.city = (String) ConfigUtils.read(AppConfig.KEY_CITY, "北京市");
		// The chosen city falls back to the last located city, so both are equal until something
		// is saved under KEY_SETCITY.
		location.setCity = (String) ConfigUtils.read(AppConfig.KEY_SETCITY,
				location.city);
		location.address = (String) ConfigUtils.read(AppConfig.KEY_ADDRESS,
				"定位失败");
		// 加载用户信息
		userBean = ObjectUtils.readUserInfo();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Only error code 0 counts as a fix; failed callbacks leave the saved or default
			// values and keep the client running.
			if (amapLocation.getErrorCode() == 0) {
				location.lat = amapLocation.getLatitude();
				location.lon = amapLocation.getLongitude();
				location.city = amapLocation.getCity();
				location.address = amapLocation.getAddress();
				// Stored by string concatenation, e.g. 30.5 becomes "30.5", which initLocation
				// parses back on the next launch.
				ConfigUtils.save(AppConfig.KEY_LAT, location.lat + "");
				ConfigUtils.save(AppConfig.KEY_LON, location.lon + "");
				ConfigUtils.save(AppConfig.KEY_CITY, location.city);
				ConfigUtils.save(AppConfig.KEY_ADDRESS, location.address);
				location.isSuccess = true;
				// Because updates stop here, location is refreshed once per process; setCity is
				// never changed by a fix.
				locationClient.stopLocation();
			}
		}
	}
}
