/*
 * NetResponse subclass that adds one string field, payLink, read from the reply.
 */
package com.brameria.scar.ui.mine.b.order.response;

import com.brameria.scar.net.response.NetResponse;

public class ZfcResponse extends NetResponse {
    public String payLink;
}
