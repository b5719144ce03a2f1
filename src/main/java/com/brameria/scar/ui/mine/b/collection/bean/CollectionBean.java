/*
 * Holds one collected item as returned by the collection list request.
 */
package com.brameria.scar.ui.mine.b.collection.bean;

public class CollectionBean {
	public String id;// 收藏id
	public String otherId;// 收藏项目的id
	public String title;// 收藏项目的标题
	public String createTime;// 收藏的时间
	public int type;
	public String UuserId;
}
