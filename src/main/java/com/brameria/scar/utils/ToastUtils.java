/*
 * Shows short or long toasts from App.context, as plain text or as HTML-rendered text. The show,
 * showLong and HTML methods share one static Toast, so a new message replaces the current one
 * instead of queuing. showSys and showLongSys create a fresh Toast on each call. Every message is
 * turned into text with "" + object, so null shows as "null".
 */
package com.brameria.scar.utils;

import android.text.Html;
import android.widget.Toast;

import com.brameria.scar.App;

public class ToastUtils {

	/**
	 * Created by the first shared call and reused after that; text and duration are reset on each
	 * call.
	 */
	private static Toast toast;

	public static void showSys(Object object) {
		Toast.makeText(App.context, "" + object, Toast.LENGTH_SHORT).show();
	}

	public static void showLongSys(Object object) {
		Toast.makeText(App.context, "" + object, Toast.LENGTH_LONG).show();
	}

	public static void show(Object object) {
		if (toast == null) {
			toast = Toast.makeText(App.context, "" + object, Toast.LENGTH_SHORT);
		} else {
			// The duration must be reset, because the shared toast may last have been shown at the
			// other length.
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setText("" + object);
		}
		toast.show();
	}

	public static void showLong(Object object) {
		if (toast == null) {
			toast = Toast.makeText(App.context, "" + object, Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText("" + object);
		}
		toast.show();
	}

	public static void showHtml(Object object) {
		if (toast == null) {
			// Html.fromHtml renders markup in the message, such as bold tags, as styled text.
			toast = Toast.makeText(App.context, Html.fromHtml("" + object), Toast.LENGTH_SHORT);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setText(Html.fromHtml("" + object));
		}
		toast.show();
	}

	public static void showLongHtml(Object object) {
		if (toast == null) {
			toast = Toast.makeText(App.context, Html.fromHtml("" + object), Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText(Html.fromHtml("" + object));
		}
		toast.show();
	}

}
