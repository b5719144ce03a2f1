/*
 * Stores and reads typed key-value pairs in a single private SharedPreferences file named after
 * the app's package. Writes accept String, Boolean, Integer, Float and Long. They are committed
 * synchronously, and the caller gets back whether the commit succeeded. Reads choose the getter
 * from the type of the default value.
 */
package com.brameria.scar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.brameria.scar.App;

public class ConfigUtils {

	private static class Single{
		/**
		 * Opened on first use of any method, so App.context must already be set by then.
		 */
		private static final SharedPreferences spf = App.context.getSharedPreferences(App.context.getPackageName(), Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences getInstance(){
		return Single.spf;
	}
	
	/**
	 * 添加键值对
	 * @param key
	 * @param value
	 */
	public static boolean save(String key, Object value) {
		boolean save = false;
		// A null value writes nothing and returns false; a value of any other type, such as
		// Double, still commits an empty edit and returns that commit's result.
		if (null != value) {
			Editor editor = getInstance().edit();
			if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			}
			save = editor.commit();
		}
		return save;
	}

	/**
	 * 读取键值对的value,若key不存在,则返回默认值;默认值为null或类型不支持时返回null
	 * @param key
	 * @param defaultObj
	 * @return
	 */
	public static Object read(String key, Object defaultObj) {
		// The default's type picks the getter: read("count", 0) calls getInt and returns an
		// Integer. A key holding a different type makes SharedPreferences throw
		// ClassCastException.
		if (null != defaultObj) {
			if (defaultObj instanceof String) {
				return getInstance().getString(key, (String) defaultObj);
			} else if (defaultObj instanceof Boolean) {
				return getInstance().getBoolean(key, (Boolean) defaultObj);
			} else if (defaultObj instanceof Integer) {
				return getInstance().getInt(key, (Integer) defaultObj);
			} else if (defaultObj instanceof Float) {
				return getInstance().getFloat(key, (Float) defaultObj);
			} else if (defaultObj instanceof Long) {
				return getInstance().getLong(key, (Long) defaultObj);
			}
		}
		return null;
	}

	/**
	 * 是否包含该键值对
	 */
	public static boolean contains(String key) {
		return getInstance().contains(key);
	}

	/**
	 * 删除键值对
	 */
	public static boolean remove(String key) {
		boolean delete = false;
		// An absent key returns false without opening an editor.
		if (contains(key)) {
			Editor editor = getInstance().edit();
			editor.remove(key);
			delete = editor.commit();
		}
		return delete;
	}

	/**
	 * 清除所有键值对
	 */
	public static boolean clear(){
		Editor editor = getInstance().edit();
		editor.clear();
		return editor.commit();
	}
	
}
