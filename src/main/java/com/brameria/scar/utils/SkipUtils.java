/*
 * Wraps activity launches in overloads that add an extras Bundle, a request code or a finish of
 * the caller. Each shorter overload delegates to a fuller one, so a request made without a code
 * gets 0. The startAndFinish forms launch first and finish second.
 */
package com.brameria.scar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转, extras go in with putExtras so the target reads them with getIntent().getXxxExtra
 */
public class SkipUtils {

	public static void start(Context context, Class<?> clazz) {
		context.startActivity(new Intent(context, clazz));
	}

	public static void start(Context context, Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(context, clazz);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Request code 0; PersonInfoActivity relies on it to tell a name change from a photo pick.
	 */
	public static void startForResult(Activity activity, Class<?> clazz) {
		startForResult(activity, clazz, 0);
	}

	/**
	 * Also uses code 0, the same as the overload without a bundle.
	 */
	public static void startForResult(Activity activity, Class<?> clazz, Bundle bundle) {
		startForResult(activity, clazz, bundle, 0);
	}

	public static void startForResult(Activity activity, Class<?> clazz, int requestCode) {
		activity.startActivityForResult(new Intent(activity, clazz), requestCode);
	}

	public static void startForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, clazz);
		// putExtras copies the bundle's entries into the intent.
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startAndFinish(Activity activity, Class<?> clazz) {
		start(activity, clazz);
		// Finishing after startActivity launches the new screen from a live activity and then
		// removes this one from the back stack.
		activity.finish();
	}

	public static void startAndFinish(Activity activity, Class<?> clazz, Bundle bundle) {
		start(activity, clazz, bundle);
		activity.finish();
	}

}
