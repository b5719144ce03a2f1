/*
 * Response wrapper whose list field receives the parsed replies for one request.
 */
package com.brameria.scar.ui.home.b.news.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.b.news.bean.NewsReplyBean;

import java.util.List;

public class NewsReplyResponse extends NetResponse {
	public List<NewsReplyBean> list;
}
