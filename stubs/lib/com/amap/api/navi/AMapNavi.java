// Stand-in for AMap navigation's AMapNavi, written from its callers: the real engine is native and can't load here.
// Adding a listener reports the engine ready, a route is "calculated" at once, and startNavi only records it.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

	private static AMapNavi instance;
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private int naviType;

	public static AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void addAMapNaviListener(AMapNaviListener listener) {
		listeners.add(listener);
		new Handler(Looper.getMainLooper()).post(listener::onInitNaviSuccess);
	}

	/**
	 * The points and strategy are ignored in this stub, unlike AMap, which plans the route from
	 * them and can report failure.
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
				listener.onCalculateRouteSuccess();
			}
		});
		return true;
	}

	public boolean startNavi(int naviType) {
		this.naviType = naviType;
		return true;
	}

	public void stopNavi() {
		naviType = 0;
	}

	/** For tests: the NaviType passed to startNavi, 0 when not navigating. */
	public int getStartedNaviType() {
		return naviType;
	}

	public void destroy() {
		listeners.clear();
		instance = null;
	}
}
