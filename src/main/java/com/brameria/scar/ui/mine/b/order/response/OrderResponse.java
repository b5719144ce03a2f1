/*
 * Response body whose list field holds the returned OrderBean entries, inside the common
 * NetResponse envelope.
 */
package com.brameria.scar.ui.mine.b.order.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.order.bean.OrderBean;

import java.util.ArrayList;

public class OrderResponse extends NetResponse {
    public ArrayList<OrderBean> list;
}
