// Stand-in for AMap navigation's AMapNaviListener, written from its callers: engine events, on the main looper.
package com.amap.api.navi;

/**
 * AMap's listener declares many more navigation callbacks than these two.
 */
public interface AMapNaviListener {

	void onInitNaviSuccess();

	void onCalculateRouteSuccess();
}
