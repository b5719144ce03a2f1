package com.brameria.scar;

public interface AppConstant {

	String APP_ID = "YOUR_WECHAT_APP_ID";
	String MCH_ID = "YOUR_WECHAT_MCH_ID";
	String API_KEY = "YOUR_WECHAT_API_KEY";

	/**
	 * Only 1 and 2 are described; 0 matches neither role.
	 */
	int USER_TYPE = 0;// 1-扫车员 2物品审核员
	long delayed = 500;// 显示时间
	String ADD = "+";// 添加预留码值
	String file_camera = "/Scar/camera";// 相机目录

	int requestCode_photo = 10;// 选择照片请求码值
	int requestCode_camera = 11;// 相机请求码值

	/**
	 * Rows requested per page when loading lists.
	 */
	int PAGE_SIZE = 10;//	每页条目
}
