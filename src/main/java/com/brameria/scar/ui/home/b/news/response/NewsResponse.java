/*
 * Response holding one page of news items, read by NewBaseFragment's callback.
 */
package com.brameria.scar.ui.home.b.news.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;

import java.util.List;

public class NewsResponse extends NetResponse {
	public List<NewsBean> list;
}
