/*
 * Response wrapper whose list field receives the parsed comments for a news request.
 */
package com.brameria.scar.ui.home.b.news.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.b.news.bean.NewsCommentBean;

import java.util.List;

public class NewsCommentResponse extends NetResponse {
	public List<NewsCommentBean> list;
}
