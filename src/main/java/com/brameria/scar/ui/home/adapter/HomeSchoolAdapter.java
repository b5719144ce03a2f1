/*
 * Configures the inherited HomeActivityAdapter for the classroom list. It sets the row layout, the
 * id of the text view and NewsDetailsActivity as target, and text() returns each CouponBean's
 * content.
 */
package com.brameria.scar.ui.home.adapter;

import android.content.Context;

import com.brameria.scar.R;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;

import java.util.List;

/**
 * 首页课堂列表，点击打开资讯详情
 */
public class HomeSchoolAdapter extends HomeActivityAdapter {

	public HomeSchoolAdapter(Context context, List<CouponBean> list) {
		super(context, list);
		layout = R.layout.s_item_home_school;
		textId = R.id.tv_content;
		target = NewsDetailsActivity.class;
	}

	@Override
	protected String text(CouponBean bean) {
		return bean.content;
	}
}
