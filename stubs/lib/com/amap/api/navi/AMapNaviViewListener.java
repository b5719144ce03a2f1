// Stand-in for AMap navigation's AMapNaviViewListener, written from its callers: events of the navigation view.
package com.amap.api.navi;

public interface AMapNaviViewListener {

	/** The user left navigation. */
	void onNaviCancel();
}
