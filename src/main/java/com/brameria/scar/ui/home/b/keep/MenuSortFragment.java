/*
 * Sort-order dropdown with one list and no network requests. Its rows come from SortAdapter, which
 * gets the SelectCallBack, and a tap on the surrounding page area closes the menu through the host
 * CouponMenuActivity.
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
import com.brameria.scar.ui.home.b.keep.adapter.SortAdapter;
import com.brameria.scar.ui.home.b.keep.callback.SelectCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MenuSortFragment extends BaseFragment {
	
	@ViewInject(R.id.lv_sort)
	private ListView lv_sort;
	
	@ViewInject(R.id.ll_page)
	private View ll_page;
	
	/**
	 * Passed to SortAdapter when the view is created, so it has to be set before the fragment is
	 * added.
	 */
	private SelectCallBack callBack;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_home_b_menu_sort, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}
	
	public void setCallBack(SelectCallBack callBack) {
		this.callBack = callBack;
	}
	
	private void init() {
		
		// A new adapter is built each time the view is created and holds the callback as it stands
		// at that moment.
		lv_sort.setAdapter(new SortAdapter(getActivity(), callBack));
		
		ll_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}
	
	private void close() {
		((CouponMenuActivity)getActivity()).removeFragment();
	}
}
