/*
 * Sends info-level messages to Logcat; the one-argument form uses this class's full name as the
 * tag.
 */
package com.brameria.scar.utils;

import android.util.Log;

/**
 * 此类功能如下:<br/>
 * 1.根据调试状态选择输出.
 * 
 */
public class LogUtils {

	/**
	 * Being a constant true, this lets every call through to Log.i.
	 */
	private final static boolean DEBUG = true;

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(LogUtils.class.getName(), msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}
	
}
