/*
 * Shows one shop from a CouponBean intent extra on an AMap 2D map. onCreate hands saved state to
 * the MapView, and init places one marker, centres the camera at zoom 18 and fills a details
 * panel. Tapping that marker shows the panel and the close icon hides it. The navigation row
 * passes the bean's lat and lon strings to NavigationActivity. A non-empty safecompanyId extra
 * shows the right title button, which opens MoreAddressActivity, and the lifecycle overrides pass
 * each callback on to mapView.
 */
package com.brameria.scar.base.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.ui.home.b.car.MoreAddressActivity;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

public class MapActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;// 返回
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;// 更多地址
	@ViewInject(R.id.mapView)
	private MapView mapView;
	@ViewInject(R.id.iv_image)
	private ImageView iv_image;// 图片
	@ViewInject(R.id.tv_name)
	private TextView tv_name;// 名称
	@ViewInject(R.id.rb_score)
	private RatingBar rb_score;// 评分
	@ViewInject(R.id.tv_score)
	private TextView tv_score;// 评分
	@ViewInject(R.id.tv_number)
	private TextView tv_number;// 销量
	@ViewInject(R.id.tv_address)
	private TextView tv_address;// 地址
	@ViewInject(R.id.ll_info)
	private View ll_info;// 信息布局
	@ViewInject(R.id.ll_navigation)
	private View ll_navigation;// 导航
	@ViewInject(R.id.iv_close)
	private View iv_close;// 关闭info

	private AMap aMap;
	/**
	 * Shop shown on the map; it is null when the intent lacks the extra, and then no marker or
	 * panel data is set.
	 */
	private CouponBean bean;
	private String safecompanyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_base_map);
		// Must follow setContentView, since injection looks up the annotated views in the content
		// view; the MapView then needs onCreate before init asks it for a map.
		ViewUtils.inject(this);
		mapView.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		bean = (CouponBean) getIntent().getSerializableExtra("couponBean");
		safecompanyId = getIntent().getStringExtra("safecompanyId");
		// Hidden by default, so the button appears only with a non-empty safecompanyId.
		titlebar_right.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(safecompanyId)) {
			titlebar_right.setVisibility(View.VISIBLE);
			titlebar_right.setOnClickListener(this);
		}
		// Without a bean, init stops here: no marker, no camera move and no click listeners for
		// back, close or navigation are set.
		if (bean == null) {
			return;
		}
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// lat and lon are strings that must parse as doubles; this runs before the try block
		// below.
		LatLng latLng = new LatLng(Double.valueOf(bean.lat),
				Double.valueOf(bean.lon));
		final MarkerOptions options = new MarkerOptions();
		options.position(latLng);
		options.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.s_icon_location));
		final Marker shopMarker = aMap.addMarker(options);
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Compares marker ids so only the shop marker opens the panel; returning true
				// marks the click as handled, while false leaves other markers to the map's
				// default handling.
				if (TextUtils.equals(shopMarker.getId(), marker.getId())) {
					ll_info.setVisibility(View.VISIBLE);
					return true;
				}
				return false;
			}
		});
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
		titlebar_left.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		ll_navigation.setOnClickListener(this);
		// Any failure here, such as a scope that is not a number, skips the remaining fields,
		// while the map and marker stay in place.
		try {
			Picasso.with(this).load(bean.image)
					.resize(DensityUtils.dp2px(80), DensityUtils.dp2px(80))
					.centerCrop().into(iv_image);
			tv_name.setText(bean.name);
			rb_score.setRating(Float.valueOf(bean.scope));
			tv_score.setText(bean.scope);
			tv_number.setText(bean.salenum + "单");
			// Appends the address to the label text already in the layout, so this must run only
			// once per view.
			tv_address.setText(tv_address.getText().toString() + bean.address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.iv_close:
			ll_info.setVisibility(View.GONE);
			break;
		case R.id.ll_navigation:
			Bundle bundle = new Bundle();
			// The raw strings are passed on, and NavigationActivity parses them.
			bundle.putString("lat", bean.lat);
			bundle.putString("lon", bean.lon);
			SkipUtils.start(this, NavigationActivity.class, bundle);
			break;
		case R.id.titlebar_right:
			Bundle addressBundle = new Bundle();

			// PcouponId is passed only when there is a bean and it is non-empty; safecompanyId is
			// always non-empty here because the button is hidden otherwise.
			if (bean != null && !TextUtils.isEmpty(bean.PcouponId)) {
				addressBundle.putString("PcouponId", bean.PcouponId);
			}

			addressBundle.putString("safecompanyId", safecompanyId);
			SkipUtils.start(this, MoreAddressActivity.class, addressBundle);
			break;
		default:
			break;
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
