/*
 * Activity-detail response: the activity goes in user, and other members' sign-up entries go in
 * list, alongside whatever NetResponse defines.
 */
package com.brameria.scar.ui.activity.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.activity.bean.ActiveListBean;
import com.brameria.scar.ui.activity.bean.ActivityBean;

import java.util.ArrayList;

/**
 * 活动详情
 *
 */
public class ActiveRespons extends NetResponse{
	public ActivityBean user;//活动内容
	public ArrayList<ActiveListBean>list;//别人BM
}
