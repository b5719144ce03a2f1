/*
 * Network response whose payload is a list of selectable options held as SelectBean entries.
 */
package com.brameria.scar.ui.home.b.keep.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.home.b.keep.bean.SelectBean;

import java.util.List;

public class SelectResponse extends NetResponse {
	public List<SelectBean> list;
}
