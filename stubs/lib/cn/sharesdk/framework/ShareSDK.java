// Stand-in for ShareSDK's ShareSDK, written from its callers: hands out platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing in this stub, unlike ShareSDK, which sets up its platforms here.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
