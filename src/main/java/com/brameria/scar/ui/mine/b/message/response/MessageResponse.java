/*
 * Network response that extends NetResponse and carries the MessageBean items that MessageActivity
 * reads.
 */
package com.brameria.scar.ui.mine.b.message.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.message.bean.MessageBean;

import java.util.ArrayList;

public class MessageResponse extends NetResponse {

	public ArrayList<MessageBean> list;
}
