package com.brameria.scar.ui.activity.bean;

import java.io.Serializable;

/**
 * Serializable so that it can be passed between screens; type is an int code.
 */
public class FindBean implements Serializable {
	public String id;
	public String image;// 特卖主图
	public int type;// 特卖类型1 洗车2 4s保养3 轮胎 4钣喷5美容 6车膜(住友)7车蜡（联邦）
	public String createTimel;
	public String PcouponId;

}
