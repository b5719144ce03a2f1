/*
 * Lazily creates one shared HttpUtils through a holder class; each getInstance call sets its retry
 * count to 3 again.
 */
package com.brameria.scar.net;

import com.lidroid.xutils.HttpUtils;

class HttpUtilsClient {

    private HttpUtilsClient() {
    }

    public static HttpUtils getInstance() {
        HttpUtils client = Single.client;
        client.configRequestRetryCount(3);
        return client;
    }

    private static class Single {
        private static final HttpUtils client = new HttpUtils();
    }
}
