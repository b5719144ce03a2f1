/*
 * Reports whether the device has a connected active network, looked up through the app-wide
 * context.
 */
package com.brameria.scar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brameria.scar.App;

public class NetUtils {

	/**
	 * 网络是否连接
	 */
	public static boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that counts as not
		// connected.
		return info != null && info.isConnected();
	}

}
