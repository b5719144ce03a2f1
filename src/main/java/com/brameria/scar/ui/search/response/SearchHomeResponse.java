package com.brameria.scar.ui.search.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.search.bean.SearchBean;

import java.util.List;

/**
 * Extends NetResponse with the list of SearchBean results from a search.
 */
public class SearchHomeResponse extends NetResponse {

	public List<SearchBean> list;

}
