/*
 * Response body carrying a single OrderBean in the field named user.
 */
package com.brameria.scar.ui.mine.b.order.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.order.bean.OrderBean;

public class OrderPlayResponse extends NetResponse {
    public OrderBean user;
}
