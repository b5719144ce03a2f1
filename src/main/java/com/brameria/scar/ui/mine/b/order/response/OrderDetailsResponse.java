/*
 * Response body for an order-details request, carrying one OrderDetailsBean in the user field.
 */
package com.brameria.scar.ui.mine.b.order.response;

import com.brameria.scar.net.response.NetResponse;
import com.brameria.scar.ui.mine.b.order.bean.OrderDetailsBean;

public class OrderDetailsResponse extends NetResponse {
    public OrderDetailsBean user;
}
