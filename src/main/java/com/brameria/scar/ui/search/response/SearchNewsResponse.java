package com.brameria.scar.ui.search.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;

import java.util.List;

/**
 * Extends NetResponse with the list of NewsBean items from a news search.
 */
public class SearchNewsResponse extends NetResponse {

	public List<NewsBean> list;

}
