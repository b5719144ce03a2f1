/*
 * Converts objects to JSON and back through one shared Gson held in a nested class that is loaded
 * on first use. Each method catches exceptions, prints the stack trace and returns null instead of
 * throwing.
 */
package com.brameria.scar.utils;

import com.google.gson.Gson;
import com.brameria.scar.ui.insurance.baen.InsuranceRequestBean;

import java.util.ArrayList;

public class GsonUtils {

	private static class Single {
		private static final Gson gson = new Gson();
	}

	private static Gson getInstance() {
		return Single.gson;
	}

	public static String objectToJson(Object object) {
		String str = null;
		try {
			str = getInstance().toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Works like objectToJson, but typed to a list of InsuranceRequestBean.
	 */
	public static String arrayToJson(ArrayList<InsuranceRequestBean> object) {
		String str = null;
		try {
			str = getInstance().toJson(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static <T> T jsonToObject(String json, Class<T> clazz) {
		T t = null;
		try {
			// Returns null when json is malformed or can't be mapped onto clazz.
			t = getInstance().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

}
