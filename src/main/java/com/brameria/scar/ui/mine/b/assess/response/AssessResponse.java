/*
 * Response shape whose list field carries the review records returned by a network request.
 */
package com.brameria.scar.ui.mine.b.assess.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.assess.bean.AssessBean;

import java.util.ArrayList;

public class AssessResponse extends NetResponse {
	public ArrayList<AssessBean>list;
}
