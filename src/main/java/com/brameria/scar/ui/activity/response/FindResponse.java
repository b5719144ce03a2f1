/*
 * Response whose list holds FindBean special-sale entries, each with an image and a numeric type
 * code.
 */
package com.brameria.scar.ui.activity.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.activity.bean.FindBean;

import java.util.ArrayList;

public class FindResponse extends NetResponse{
	public ArrayList<FindBean> list;
}
