package com.brameria.scar.utils;

import com.brameria.scar.App;

public class DensityUtils {
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 * 
	 */
	public static int dp2px(double dpValue) {
		final float scale = App.context.getResources().getDisplayMetrics().density;
		// Rounds up, e.g. 25dp at density 1.5 is 37.5, which gives 38px.
		return (int) Math.ceil(dpValue * scale);
	}

	/**
	 * 根据手机的分辨率从 px 的单位 转成为 dp
	 */
	public static int px2dp(float pxValue) {
		final float scale = App.context.getResources().getDisplayMetrics().density;
		return (int) Math.ceil(pxValue / scale);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int sp2px(float spValue) {
		final float fontScale = App.context.getResources().getDisplayMetrics().scaledDensity;
		// Truncates rather than rounding up, e.g. 15sp at scale 1.5 is 22.5, which gives 22px.
		return (int) (spValue * fontScale);
	}

	/**
	 * 根据手机的分辨率从 px 的单位 转成为 sp
	 */
	public static int px2sp(float pxValue) {
		final float fontScale = App.context.getResources().getDisplayMetrics().scaledDensity;
		return (int) Math.ceil(pxValue / fontScale);
	}

}
