/*
 * Describes one app release; every field is a String except the integer version.
 */
package com.brameria.scar.ui.mine.b.setting.bean;

/**
 * 更新app
 * 
 * 
 */
public class UpdataAppBean {

	public String content;// 更新内容
	public String createTime;// 发布时间
	public String download;// 下载地址
	public String isMust;
	public String type;
	public int version;// 最新版本序号

	
	
}
