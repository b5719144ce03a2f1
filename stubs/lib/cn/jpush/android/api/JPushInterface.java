// Stand-in for JPush's JPushInterface, written from its callers: no push service here, it only keeps the alias it is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	private static String alias;

	/**
	 * Does nothing in this stub, unlike JPush, which starts its push service here.
	 */
	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	/** The callers pass no callback, so its type is left open. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
		JPushInterface.alias = alias;
	}

	/** The alias last set, null once cleared. */
	public static String getAlias() {
		return alias;
	}
}
