/*
 * Network response subclass with the user's profile fields. LoginActivity stores it in
 * App.userBean and passes it to ObjectUtils.saveUserInfo after login.
 */
package com.brameria.scar.base.bean;

import com.brameria.scar.net.response.NetResponse;

import java.io.Serializable;

public class UserBean extends NetResponse implements Serializable {
	public String id;
	public String nickname;
	public String photo;
	public String telephone;
	public String money;
	public String integral;
	public String isnormal;
	public String isSet;
	public String carInfoIsAll;
	public String url;
}
