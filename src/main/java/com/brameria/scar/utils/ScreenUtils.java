/*
 * Reads the screen size and the status bar height in pixels from the app context's resources.
 */
package com.brameria.scar.utils;

import com.brameria.scar.App;

public class ScreenUtils {

	/**
	 * 屏幕宽度(px)
	 */
	public static int getWidth() {
		return App.context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int getHeight() {
		return App.context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 状态栏高度(px)
	 */
	public static int getStatusHeight() {
		int id = App.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system dimension is absent, so the height falls back to
		// 0.
		return id > 0 ? App.context.getResources().getDimensionPixelSize(id) : 0;
	}

}
