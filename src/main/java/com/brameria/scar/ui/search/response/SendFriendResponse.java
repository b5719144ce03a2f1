package com.brameria.scar.ui.search.response;

import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.net.response.NetResponse;

import java.util.ArrayList;

/**
 * 
 * @Description 查询用户列表response
 *
 */
public class SendFriendResponse extends NetResponse {
	/**
	 * Users returned by the user lookup, which SearchFriendAdapter displays as gift recipients.
	 */
	public ArrayList<UserBean> list;
}
