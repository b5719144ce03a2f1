/*
 * Screen for requesting roadside help. It shows the current location from App.location as address
 * text and as a map marker, above a grid of six service labels that the user toggles on and off.
 * Tapping a grid cell flips its entry in choiceList and changes its background colour. The call
 * button needs a logged-in App.userBean: it joins the chosen labels into one string and posts it
 * with the address and user id, and otherwise it opens the login screen. The MapView must receive
 * each activity lifecycle callback, which the overrides at the end forward.
 */
package com.brameria.scar.ui.home.b.rescue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.ShowGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class RescueActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@ViewInject(R.id.mapView)
	private MapView mapView;
	/**
	 * Taken from mapView once in init; null until then.
	 */
	private AMap aMap;

	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.sgv)
	private ShowGridView sgv;
	@ViewInject(R.id.tv_call)
	private TextView tv_call;

	/**
	 * Grid labels. Index i pairs with choiceList[i], so both arrays need six entries, and the
	 * joined labels are what the server receives.
	 */
	private String[] list = { "电瓶充电", "更换轮胎/充电", "急救送油/送水", "派送钥匙", "快修/拖车", "代驾/其他", };
	// 1为选中，0为未选中
	private int[] choiceList = new int[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_rescue);
		ViewUtils.inject(this);
		// Must run after ViewUtils.inject, because mapView is null until injection; the map view
		// also needs the saved state to restore itself.
		mapView.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		tv_address.setText(App.location.address);
		sgv.setAdapter(new RescueAdapter());

		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// Coordinates arrive as strings in App.location and are parsed to doubles here.
		LatLng latLng = new LatLng(Double.valueOf(App.location.lat), Double.valueOf(App.location.lon));
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.s_icon_location));
		final Marker locationMarker = aMap.addMarker(markerOptions);
		// The listener returns true only for the location marker, which consumes that tap. Other
		// markers return false and get the map's default handling.
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (TextUtils.equals(locationMarker.getId(), marker.getId())) {
					ToastUtils.show("点击浮标");
					return true;
				}
				return false;
			}
		});
		// Centres the map on the user's position at zoom level 18, without animation.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
		titlebar_left.setOnClickListener(this);
		tv_call.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_call:
			// getData reads App.userBean.id, so the request is sent only when a user is logged in.
			if (App.userBean != null) {
				getData();
			} else {
				SkipUtils.start(this, LoginActivity.class);
			}

			break;

		default:
			break;
		}
	}

	private void getData() {
		String content = "";
		// Appends each selected label with a leading space. For example, choiceList {1,0,1,0,0,0}
		// gives " 电瓶充电 急救送油/送水". With nothing selected, content stays empty.
		for (int i = 0; i < choiceList.length; i++) {
			if (choiceList[i] == 1) {
				content = content + " " + list[i];
			}
		}
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show("请选择救援项目");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", content);
			map.put("address", App.location.address);
			map.put("UuserId", App.userBean.id);

			// The callback shows a toast only when a non-null result comes back; the result itself
			// is never read.
			XUtilsHelper<?> xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.home_insertQuick, new LoadingCallBack<Object>(this) {
				@Override
				public <T> void onComplete(T t) {
					if (t != null) {
						ToastUtils.show("请求成功");
					}
				}
			}));
			xUtilsHelper.addParams(map);
			sendRequest(xUtilsHelper);
		}
	}

	private class RescueAdapter extends MyAdapter {

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(RescueActivity.this, R.layout.s_item_home_b_rescue, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(list[position]);

			// A new listener is set on each bind, so it captures the current position and holder.
			// It toggles the entry between 0 and 1 and the background between yellow and white.
			holder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (choiceList[position] == 0) {
						choiceList[position] = 1;
						holder.tv.setBackgroundResource(R.color.s_yellow);
					} else {
						choiceList[position] = 0;
						holder.tv.setBackgroundResource(R.color.s_white);
					}

				}
			});

			return convertView;
		}

		private class ViewHolder {
			TextView tv;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
