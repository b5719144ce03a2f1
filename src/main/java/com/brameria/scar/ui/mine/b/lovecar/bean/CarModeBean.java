/*
 * Holds one style entry, its car type id and the CarBean items under it.
 */
package com.brameria.scar.ui.mine.b.lovecar.bean;

import java.util.List;

/**
 * 车型列表Bean
 * 
 */
public class CarModeBean {

	public String id;
	//车型（车系ID）
	public String cartypeId;
	//款式
	public String content;
	
	public List<CarBean> list;
}
