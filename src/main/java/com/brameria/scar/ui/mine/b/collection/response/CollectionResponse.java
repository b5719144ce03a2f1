/*
 * Response shape for the collection list request; its list holds one CollectionBean per collected
 * item.
 */
package com.brameria.scar.ui.mine.b.collection.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.collection.bean.CollectionBean;

import java.util.ArrayList;

public class CollectionResponse extends NetResponse {

	public ArrayList<CollectionBean> list;
}
