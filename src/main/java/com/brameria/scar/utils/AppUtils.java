/*
 * Reads this app's version name and version code from PackageManager through App.context,
 * returning each as a string. On any lookup failure the stack trace is printed and an empty string
 * is returned.
 */
package com.brameria.scar.utils;

import android.content.pm.PackageInfo;

import com.brameria.scar.App;

public class AppUtils {

	/**
	 * APP版本名称
	 * @return
	 */
	public static String getVersionName() {
		String appVersionName = "";
		try {
			PackageInfo pi = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0);
			appVersionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersionName;
	}
	
	/**
	 * APP版本号
	 * @return
	 */
	public static String getVersionCode() {
		String appVersionCode = "";
		try {
			PackageInfo pi = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0);
			// Appending the int versionCode to the empty string turns it into text, so 12 becomes
			// "12".
			appVersionCode = appVersionCode + pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersionCode;
	}
}
