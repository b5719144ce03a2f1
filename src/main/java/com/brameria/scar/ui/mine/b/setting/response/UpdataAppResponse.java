/*
 * Extends NetResponse with a list of UpdataAppBean release entries, held in the field list.
 */
package com.brameria.scar.ui.mine.b.setting.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.setting.bean.UpdataAppBean;

import java.util.List;

public class UpdataAppResponse extends NetResponse {

	public List<UpdataAppBean> list;
}
