/*
 * Home tab screen: a title bar, two copies of a module grid, a banner child fragment, weather, and
 * three lists of CouponBean for shops, activities and classes. init runs once per created view. It
 * shows a loading dialog and hands three list instances to their adapters. Those lists are later
 * cleared and refilled in place. Every onResume reloads the weather and the city label and
 * requests the combined tab data for the current location. The response is split by type into the
 * three lists, and each list view is resized to fit all its rows. Scroll events switch the title
 * bar style and show the pinned grid. They also hide or show MainActivity's bottom navigation, so
 * the host activity must be a MainActivity.
 */
package com.brameria.scar.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.popup.AddCarPopup;
import com.brameria.scar.popup.MenuPopup;
import com.brameria.scar.popup.callback.MenuCallBack;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.home.adapter.HomeActivityAdapter;
import com.brameria.scar.ui.home.adapter.HomeAdapter;
import com.brameria.scar.ui.home.adapter.HomeSchoolAdapter;
import com.brameria.scar.ui.home.adapter.HomeShopAdapter;
import com.brameria.scar.ui.home.b.news.NewsActivity;
import com.brameria.scar.ui.home.response.HomeResponse;
import com.brameria.scar.ui.search.SearchHomeActivity;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.ScreenUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.HomeScrollView;
import com.brameria.scar.widget.ShowGridView;
import com.brameria.scar.widget.ShowListView;
import com.brameria.scar.widget.WeatherView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeScrollView.OnScrollListener {
	@ViewInject(R.id.titlebar)
	private View titlebar;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_leftImage)
	private ImageView titlebar_leftImage;
	@ViewInject(R.id.titlebar_leftText)
	private TextView titlebar_leftText;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	@ViewInject(R.id.titlebar_right)
	private ImageView titlebar_right;
	@ViewInject(R.id.sv_home)
	private HomeScrollView sv_home;
	@ViewInject(R.id.wv_weather)
	private WeatherView wv_weather;
	@ViewInject(R.id.sgv_module)
	private ShowGridView sgv_module;
	@ViewInject(R.id.sgv_module_top)
	private ShowGridView sgv_module_top;
	@ViewInject(R.id.line)
	private View line;
	@ViewInject(R.id.tv_home_shop)
	private TextView tv_home_shop;
	@ViewInject(R.id.tv_home_activity)
	private TextView tv_home_activity;
	@ViewInject(R.id.tv_home_school)
	private TextView tv_home_school;
	@ViewInject(R.id.lv_shop)
	private ShowListView lv_shop;
	@ViewInject(R.id.lv_activity)
	private ShowListView lv_activity;
	@ViewInject(R.id.lv_school)
	private ShowListView lv_school;
	/**
	 * Shown in init and dismissed when a data request completes, whether or not it returned a
	 * response.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * A single adapter feeds both sgv_module and the pinned sgv_module_top copy, so both grids
	 * always show the same items.
	 */
	private HomeAdapter moduleAdapter;
	private PagerFragment pagerFragment;
	private AddCarPopup addCarPopup;
	private MenuPopup menuPopup;
	/**
	 * The same instance is held by shopAdapter; getData refills it in place instead of creating a
	 * new list.
	 */
	private List<CouponBean>shopList;
	private HomeShopAdapter shopAdapter;
	private List<CouponBean>activityList;
	private HomeActivityAdapter activityAdapter;
	private List<CouponBean>schoolList;
	private HomeSchoolAdapter schoolAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_home, container, false);
		// Injection must come before init, because init dereferences every injected view.
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		loadingDialog=new LoadingDialog(getActivity());
		loadingDialog.show();
		moduleAdapter = new HomeAdapter(getActivity());
		shopList=new ArrayList<>();
		activityList=new ArrayList<>();
		schoolList=new ArrayList<>();
		shopAdapter=new HomeShopAdapter(getActivity(), shopList,"HomeFragment");
		activityAdapter=new HomeActivityAdapter(getActivity(), activityList);
		schoolAdapter=new HomeSchoolAdapter(getActivity(), schoolList);
		sgv_module.setAdapter(moduleAdapter);
		// The top grid stays hidden until onScrollChanged passes the weather view's height.
		sgv_module_top.setAdapter(moduleAdapter);
		lv_shop.setAdapter(shopAdapter);
		lv_activity.setAdapter(activityAdapter);
		lv_school.setAdapter(schoolAdapter);
		sv_home.setOnScrollListener(this);
		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		tv_home_shop.setOnClickListener(this);
		tv_home_activity.setOnClickListener(this);
		tv_home_school.setOnClickListener(this);
		pagerFragment = new PagerFragment();
		// PagerFragment fetches its own carousel data once its view is created.
		getFragmentManager().beginTransaction().replace(R.id.fl_pager, pagerFragment).commit();
	
	}

	/**
	 * Always requests page 1 of the combined tabs, using the city and coordinates held in
	 * App.location.
	 */
	private void getData() {
		Map<String, Object>map=new HashMap<>();
		map.put("city", App.location.setCity);
		map.put("lat", App.location.lat);
		map.put("lon", App.location.lon);
		map.put("pageIndex", 1);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		XUtilsHelper xUtilsHelper=new XUtilsHelper(new NetParams(NetURL.home_selectThreeTab
				, new HomeResponse(), new BaseCallBack() {
			@Override
			public <T> void onComplete(T t) {
				// On a null response the three lists keep their old contents, but the dialog below
				// is still dismissed.
				if(t!=null){
					HomeResponse response=(HomeResponse) t;
					// Clearing first keeps repeated onResume calls from appending duplicates.
					shopList.clear();
					activityList.clear();
					schoolList.clear();
					for(CouponBean bean:response.list){
					// The type string picks the section: "0" for shops, "1" for activities, "2"
					// for classes. Any other type is dropped.
					if("0".equals(bean.type)){
							shopList.add(bean);
					}else if("1".equals(bean.type)){
							activityList.add(bean);
					}else if("2".equals(bean.type)){
						schoolList.add(bean);
						}
					}
					shopAdapter.setList(shopList);
					activityAdapter.setList(activityList);
					schoolAdapter.setList(schoolList);
					// Each shop row gets 100dp, so three shops make a list dp2px(100)*3 tall,
					// which is 300dp.
					lv_shop.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getWidth(), DensityUtils.dp2px(100)*shopList.size()));
					// Activity rows get 125dp each, less 5dp overall. Two items give 245dp, and
					// zero items are clamped to 0 instead of -5.
					lv_activity.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getWidth()
							, DensityUtils.dp2px(Math.max(0, 125*activityList.size()-5))));
					// Each class row gets 80dp, so two classes need dp2px(80)*2.
					lv_school.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getWidth(), DensityUtils.dp2px(80)*schoolList.size()));
				}
				// The isShowing check makes this a no-op on later refreshes, after the first
				// dismissal.
				if(loadingDialog!=null&&loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				
			}
		}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}

	@Override
	public void onClick(View v) {
		// Clicks on the title bar and on the three section headers all arrive here, dispatched by
		// view id.
		switch (v.getId()) {
		case R.id.titlebar_left:// 地理位置
			// When this screen comes back, onResume rereads App.location.setCity for both the
			// label and the request.
			SkipUtils.startForResult(getActivity(), SelectCityActivity.class);
			break;
		case R.id.titlebar_right:// 菜单
			// The menu popup is built once on first tap and reused for later taps.
			if(menuPopup==null){
				menuPopup=new MenuPopup(getActivity(), new MenuCallBack() {
					@Override
					public void service() {

					}

					@Override
					public void search() {//搜索
						SkipUtils.start(getActivity(), SearchHomeActivity.class);
				}

					@Override
					public void addCar() {
						// Like the menu, the add-car popup is created lazily and reused.
						if(addCarPopup==null){
							addCarPopup=new AddCarPopup(getActivity());
							}
						addCarPopup.showView();
					}
				});
			}
			menuPopup.showView();
			break;
		case R.id.tv_home_shop:// 点击店铺tab
			SkipUtils.start(getActivity(), RecommendActivity.class);
			break;
		case R.id.tv_home_activity:// 点击活动tab
			((MainActivity) getActivity()).showNavigation();// 底部选项卡显示
			((MainActivity) getActivity()).setChecked(3);// 跳到活动页面
			break;
		case R.id.tv_home_school:// 点击课堂tab
			SkipUtils.start(getActivity(), NewsActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data reloads on every resume, but the loading dialog is shown only once, from init.
		getData();
		wv_weather.getData();
		titlebar_leftText.setText(App.location.setCity);
	}

	/**
	 * Last seen scroll position; starting at 0 means the first downward scroll hides the
	 * navigation.
	 */
	private int oldScrollY=0;
	@Override
	public void onScrollChanged(int scrollY) {
		// Scrolling down hides the bottom navigation, and scrolling up or holding still shows it.
		if(oldScrollY<scrollY){
			((MainActivity)getActivity()).hideNavigation();
		}else{
			((MainActivity)getActivity()).showNavigation();
		}
		oldScrollY=scrollY;
		// The weather view's height is the switch point. With a height of 200px, scrollY 201 gives
		// a white bar with orange icons and shows the pinned grid, while 200 or less gives an
		// orange bar with white icons.
		int height = wv_weather.getHeight();
		if (scrollY > height) {
			titlebar_leftImage.setImageResource(R.drawable.s_titlebar_location_orange);
			titlebar_right.setImageResource(R.drawable.s_titlebar_menu_orange);
			titlebar_leftText.setTextColor(getResources().getColor(R.color.s_orange));
			titlebar_name.setTextColor(getResources().getColor(R.color.s_orange));
			titlebar.setBackgroundColor(Color.WHITE);
			line.setVisibility(View.VISIBLE);
			sgv_module_top.setVisibility(View.VISIBLE);
		} else {
			titlebar_leftImage.setImageResource(R.drawable.s_titlebar_location_white);
			titlebar_right.setImageResource(R.drawable.s_titlebar_menu_white);
			titlebar_leftText.setTextColor(Color.WHITE);
			titlebar_name.setTextColor(Color.WHITE);
			titlebar.setBackgroundColor(getResources().getColor(R.color.s_orange));
			line.setVisibility(View.GONE);
			sgv_module_top.setVisibility(View.GONE);
		}
	}
}
