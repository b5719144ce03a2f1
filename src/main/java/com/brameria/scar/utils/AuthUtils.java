/*
 * Hands out one shared AuthBean. The nested Single class creates it when first used, and class
 * loading runs that only once, so every create() call returns the same object.
 */
package com.brameria.scar.utils;

import com.brameria.scar.base.bean.AuthBean;

public class AuthUtils {

	private static class Single {
		private static final AuthBean authBean = new AuthBean();
	}

	private static AuthBean getInstance() {
		return Single.authBean;
	}

	public static AuthBean create() {
		return getInstance();
	}
}
