/*
 * Navigation screen for one destination. It fills the inherited naviView and endLatlng fields,
 * taking the destination from lat and lon string extras that must parse as doubles, as MapActivity
 * supplies them.
 */
package com.brameria.scar.base.map;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.brameria.scar.R;

public class NavigationActivity extends BaseNaviActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_base_navigation);
		naviView = (AMapNaviView) findViewById(R.id.map);
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);
		String lat = getIntent().getStringExtra("lat");
		String lon = getIntent().getStringExtra("lon");
		endLatlng = new NaviLatLng(Double.valueOf(lat), Double.valueOf(lon));
	}
}
