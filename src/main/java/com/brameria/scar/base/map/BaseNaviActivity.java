/*
 * Driving navigation screen that registers with the shared AMapNavi engine on create. When the
 * engine reports it is ready, it calculates a drive route from App.location to endLatlng, and a
 * successful calculation starts GPS navigation. Cancelling navigation closes the screen. This
 * class sets neither naviView nor endLatlng, so a subclass must assign both before the engine
 * callbacks and lifecycle methods use them.
 */
package com.brameria.scar.base.map;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.brameria.scar.App;
import com.brameria.scar.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航基类：引擎就绪后计算从当前位置到endLatlng的驾车路线，算好即开始导航
 */
public class BaseNaviActivity extends BaseActivity implements AMapNaviViewListener, AMapNaviListener {

	/**
	 * Receives every lifecycle call below, so it must be set before onResume runs.
	 */
	protected AMapNaviView naviView;
	/** 终点 */
	protected NaviLatLng endLatlng;
	private AMapNavi aMapNavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aMapNavi = AMapNavi.getInstance(getApplicationContext());
		aMapNavi.addAMapNaviListener(this);
	}

	@Override
	public void onInitNaviSuccess() {
		List<NaviLatLng> from = new ArrayList<NaviLatLng>();
		from.add(new NaviLatLng(App.location.lat, App.location.lon));
		List<NaviLatLng> to = new ArrayList<NaviLatLng>();
		to.add(endLatlng);
		// The null third argument passes no waypoints.
		aMapNavi.calculateDriveRoute(from, to, null, 0);// 0：默认策略
	}

	@Override
	public void onCalculateRouteSuccess() {
		aMapNavi.startNavi(NaviType.GPS);
	}

	@Override
	public void onNaviCancel() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		naviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		naviView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		naviView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		naviView.onDestroy();
		// Stops guidance before releasing the engine.
		aMapNavi.stopNavi();
		aMapNavi.destroy();
	}
}
