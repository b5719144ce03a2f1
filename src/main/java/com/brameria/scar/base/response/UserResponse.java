/*
 * Network response whose payload is a single UserBean in field user.
 */
package com.brameria.scar.base.response;

import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.net.response.NetResponse;

/**
 * 登录 注册 返回数据
 */
public class UserResponse extends NetResponse {
	public UserBean user;
}
