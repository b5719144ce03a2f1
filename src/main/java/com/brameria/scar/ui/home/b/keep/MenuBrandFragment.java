/*
 * Two-level brand menu: a flat list of car brands and, beside it, the types of one brand. Creating
 * the view clears both lists and requests brands. When brands arrive, the types of the first brand
 * are requested. Type rows report choices through the SelectCallBack. A tap on the surrounding
 * page area closes the menu through the host activity.
 */
package com.brameria.scar.ui.home.b.keep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.ui.home.b.keep.adapter.CarBrandAdapter;
import com.brameria.scar.ui.home.b.keep.adapter.CarTypeAdapter;
import com.brameria.scar.ui.home.b.keep.callback.SelectCallBack;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBrandBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarIndexBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarTypeBean;
import com.brameria.scar.ui.mine.b.lovecar.response.CarIndexResponse;
import com.brameria.scar.ui.mine.b.lovecar.response.CarTypeResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuBrandFragment extends BaseFragment {
	
	@ViewInject(R.id.lv_brand)
	private ListView lv_brand;
	@ViewInject(R.id.lv_type)
	private ListView lv_type;
	
	@ViewInject(R.id.ll_page)
	private View ll_page;
	
	private CarBrandAdapter brandAdapter;
	private CarTypeAdapter typeAdapter;
	
	private List<CarBrandBean> brandList;
	private List<CarTypeBean> typeList;
	
	/**
	 * Read once in init and handed to CarTypeAdapter, so setCallBack must run before the view is
	 * created, as KeepCarActivity does.
	 */
	private SelectCallBack callBack;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_home_b_menu_brand, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}
	
	public void setCallBack(SelectCallBack callBack) {
		this.callBack = callBack;
	}
	
	private void init() {
		brandList = new ArrayList<CarBrandBean>();
		brandAdapter = new CarBrandAdapter(getActivity(), this, brandList);
		lv_brand.setAdapter(brandAdapter);

		typeList = new ArrayList<CarTypeBean>();
		typeAdapter = new CarTypeAdapter(getActivity(), callBack, typeList);
		lv_type.setAdapter(typeAdapter);
		
		// The page area outside the lists acts as a dismiss area.
		ll_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		getBrandData();
	}
	
	/**
	 * Requests the grouped brand index and flattens it into brandList, keeping only each cart's id
	 * and name.
	 */
	private void getBrandData() {
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectCarT, new CarIndexResponse(),
				new BaseCallBack() {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CarIndexResponse response = (CarIndexResponse) t;
							brandList.clear();
							// Groups and their carts keep their order: groups holding 3 and 2
							// carts give 5 rows, and the first cart of the first group is row 0.
							for (CarIndexBean bean : response.list) {
								for (int i = 0; i < bean.carts.length; i++) {
									CarBrandBean brand = new CarBrandBean();
									brand.id = bean.carts[i].id;
									brand.name = bean.carts[i].name;
									brandList.add(brand);
								}
							}
							brandAdapter.setList(brandList);
							// With at least one brand, that brand's types are loaded
							// automatically; an empty result leaves the type list as it was.
							if (!brandList.isEmpty()) {
								getTypeData(brandList.get(0).id);
							}
						} else {
							// A null result clears the brand adapter's list.
							brandAdapter.setList(null);
						}
						brandAdapter.notifyDataSetChanged();
					}
				}));
		sendRequest(helper);
	}
	
	/**
	 * Sends the given cartId and replaces the type list with the response list; a null result
	 * clears it.
	 */
	public void getTypeData(String cartId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cartId", cartId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectCartype, new CarTypeResponse(),
				new BaseCallBack() {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CarTypeResponse response = (CarTypeResponse) t;
							typeList = response.list;
							typeAdapter.setList(typeList);
						} else {
							typeAdapter.setList(null);
						}
						typeAdapter.notifyDataSetChanged();
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}
	
	/**
	 * The host must be a CouponMenuActivity; the cast fails for any other activity.
	 */
	private void close(){
		((CouponMenuActivity)getActivity()).removeFragment();
	}
}
