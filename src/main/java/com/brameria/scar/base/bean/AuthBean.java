package com.brameria.scar.base.bean;

/** CRM认证信息类 */
public class AuthBean {
	/**
	 * Every field starts from a fixed default. Nothing here computes crc or time_stamp, so they
	 * stay as written unless set.
	 */
	public String app_key = "123456";// 应用系统标识
	public String imei = "444012";// 设备唯一性标识
	public String os = "Iphone os";// 操作系统平台名称
	public String os_version = "5.0";// 操作系统版本;
	public String app_version = "1.0.0";// 应用程序版本号
	public String source_id = "Yek_test";// 流量来源
	public String ver = "0.9";// 接口协议版本号
	public String uid = "-1";// 用户ID
	public String crc = "3e64055bf4056d1dc68b85dd4365d649";// 数据效验值
	public String time_stamp = "20090310113016";// 时间戳
}
