package com.brameria.scar.utils;

import com.brameria.scar.AppConfig;
import com.brameria.scar.base.bean.UserBean;

/**
 * 用户信息存取: UserBean as JSON under AppConfig.KEY_USER (log-out removes that key)
 */
public class ObjectUtils {

	public static void saveUserInfo(UserBean userBean) {
		ConfigUtils.save(AppConfig.KEY_USER, GsonUtils.objectToJson(userBean));
	}

	public static UserBean readUserInfo() {
		// The stored value is read as a String holding the JSON that saveUserInfo wrote.
		return GsonUtils.jsonToObject((String) ConfigUtils.read(AppConfig.KEY_USER, ""), UserBean.class);
	}

}
