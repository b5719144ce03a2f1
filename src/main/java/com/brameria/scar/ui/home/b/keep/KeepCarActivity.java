/*
 * Coupon list for the car-care home page, filtered by brand and sort order and paged with
 * pull-to-refresh. The brand and sort buttons open dropdown menus from the CouponMenuActivity
 * base. Each selection closes the menu and, only if the value changed, resets to page 1 and
 * refetches. getData sends the current filters with the location from App and the page from the
 * base class. Its callback either replaces or extends the list.
 */
package com.brameria.scar.ui.home.b.keep;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.AppConstant;
import com.brameria.scar.R;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.base.response.CouponResponse;
import com.brameria.scar.dialog.LoadingDialog;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.RefreshCallBack;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.keep.adapter.CouponTypeAdapter;
import com.brameria.scar.ui.home.b.keep.callback.SelectCallBack;
import com.brameria.scar.ui.search.SearchCouponActivity;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.TipFrameLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * B端保养车首页
 */
public class KeepCarActivity extends CouponMenuActivity implements OnClickListener {
	
	@ViewInject(R.id.tfl_page)
	private TipFrameLayout tfl_page;
	@ViewInject(R.id.tv_brand)
	private View tv_brand;
	@ViewInject(R.id.tv_sort)
	private View tv_sort;
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.lv_coupon)
	private PullToRefreshListView lv_coupon;
	
	private CouponTypeAdapter adapter;
	private LoadingDialog dialog;
	
	/**
	 * Current filter values from the menus; each is null until chosen and is left out of the
	 * request while empty.
	 */
	private String cartId;
	private String autosort;
	
	/**
	 * Starts empty for the adapter, is replaced by the response list on page 1 and is appended to
	 * on later pages.
	 */
	private List<CouponBean> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_b_keepcar);
		ViewUtils.inject(this);
		init();
	}
	
	private void init() {
		dialog = new LoadingDialog(this);
		dialog.show();
		EventBus.getDefault().register(this);
		list = new ArrayList<CouponBean>();
		adapter = new CouponTypeAdapter(this, list);
		lv_coupon.setAdapter(adapter);
		lv_coupon.setOnRefreshListener(this);
		lv_coupon.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The pull-to-refresh list adds a header row, so adapter positions start at 1:
				// tapping the first coupon gives position 1 and index 0.
				bundle.putString("id", list.get(position - 1).id);
				SkipUtils.start(KeepCarActivity.this, CouponDetailsActivity.class, bundle);
			}
		});
		
		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		tv_brand.setOnClickListener(this);
		tv_sort.setOnClickListener(this);
		getData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.titlebar_right:
			SkipUtils.start(this, SearchCouponActivity.class);
			break;
		case R.id.tv_brand:
			// Each menu fragment is created once and reused, so its loaded data and callback live
			// as long as the activity.
			if (menuBrandFragment == null) {
				menuBrandFragment = new MenuBrandFragment();
				menuBrandFragment.setCallBack(new SelectCallBack() {
					@Override
					public void onSelect(String... select) {
						removeFragment();
						// Choosing the same brand again only closes the menu; a new brand resets
						// pageIndex to 1 so the callback replaces the list instead of appending.
						if (!TextUtils.equals(cartId, select[0])) {
							pageIndex = 1;
							cartId = select[0];
							getData();
						}
					}
				});
			}
			newFragment = menuBrandFragment;
			replaceFragment();
			break;
		case R.id.tv_sort:
			if (menuSortFragment == null) {
				menuSortFragment = new MenuSortFragment();
				menuSortFragment.setCallBack(new SelectCallBack() {
					@Override
					public void onSelect(String... select) {
						removeFragment();
						// Same rule as the brand menu: only a changed sort value refetches from
						// the first page.
						if (!TextUtils.equals(autosort, select[0])) {
							pageIndex = 1;
							autosort = select[0];
							getData();
						}
					}
				});
			}
			newFragment = menuSortFragment;
			replaceFragment();
			break;
		}
	}
	
	@Override
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(cartId)) {
			map.put("cartId", cartId);
		}
		if (!TextUtils.isEmpty(autosort)) {
			map.put("autosort", autosort);
		}
		// City, latitude and longitude are read from App.location on every call, so a changed
		// location takes effect on the next page or refresh.
		map.put("city", App.location.setCity);
		map.put("lat", App.location.lat);
		map.put("lon", App.location.lon);
		map.put("state", "1");
		map.put("pageIndex", pageIndex);
		map.put("pageSize", AppConstant.PAGE_SIZE);
		// The requested page number is stored on the tip layout, which is also passed to
		// RefreshCallBack.
		tfl_page.setTag(pageIndex);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.home_selectPublicCoupon,
				new CouponResponse(), new RefreshCallBack(adapter, lv_coupon, tfl_page) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CouponResponse response = (CouponResponse) t;
							// A full page suggests more may follow, so loading in both directions
							// is enabled; with a page size of 10, a reply of 10 rows enables it
							// and 7 rows leaves the mode unchanged.
							if (response.list.size() >= AppConstant.PAGE_SIZE) {
								lv_coupon.setMode(PullToRefreshBase.Mode.BOTH);
							}
							// Page 1 swaps in the response list object itself, and later pages add
							// to it; setList hands the current reference to the adapter each time.
							if (pageIndex == 1) {
								list = response.list;
							} else {
								list.addAll(response.list);
							}
							adapter.setList(list);
						}
						// Dismissed on both success and null results, so the first load and
						// retries never leave the dialog up.
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}
	
	/**
	 * 点击重试的事件监听
	 */
	public void onEvent(RetryEvent event) {
		dialog.show();
		getData();
		
	}
	
	/**销毁时注销注册*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
