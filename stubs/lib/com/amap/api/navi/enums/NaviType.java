// Stand-in for AMap navigation's NaviType, written from its callers: the mode passed to AMapNavi.startNavi.
package com.amap.api.navi.enums;

public class NaviType {

	public static final int GPS = 1;
	public static final int EMULATOR = 2;
}
