/*
 * City picker that loads the city list and shows a letter header above the first city of each
 * initial. Choosing a letter on the side bar scrolls to the first city with that firstword.
 * Tapping a city, or the located city, sets App.location.setCity, saves it under KEY_SETCITY and
 * finishes with RESULT_OK. The adapter reads cityList directly, so replacing that field and
 * notifying the adapter redraws the list.
 */
package com.brameria.scar.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.AppConfig;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.home.bean.CityBean;
import com.brameria.scar.ui.home.response.CityResponse;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.widget.SideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：城市按拼音排列，右侧字母索引跳到该字母的第一个城市；选中的城市存为KEY_SETCITY
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	@ViewInject(R.id.lv_city)
	private ListView lv_city;
	@ViewInject(R.id.sb_index)
	private SideBar sb_index;
	@ViewInject(R.id.tv_letter)
	private TextView tv_letter;

	private List<CityBean> cityList;
	private CityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_home_city);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		cityList = new ArrayList<CityBean>();
		adapter = new CityAdapter();
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight to cityList because this list has no header row.
				selectCity(cityList.get(position).city);
			}
		});
		sb_index.setTextDialog(tv_letter);
		sb_index.setOnSelectChangedListener(new SideBar.OnSelectChangedListener() {
			@Override
			public void onSelectChanged(String letter) {
				// A linear scan for the first match, which lands at a group's start only if cities
				// come grouped by initial; a letter with no cities leaves the scroll position
				// unchanged.
				for (int i = 0; i < cityList.size(); i++) {
					// Only the first character of the side bar's letter is compared.
					if (letter.charAt(0) == cityList.get(i).firstword) {
						lv_city.setSelection(i);
						break;
					}
				}
			}
		});
		// 当前定位城市
		tv_city.setText(App.location.city);
		tv_city.setOnClickListener(this);
		titlebar_left.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_city:
			// Uses the located city, not the one chosen earlier.
			selectCity(App.location.city);
			break;
		}
	}

	private void selectCity(String city) {
		// Updates both memory and storage, and the caller learns of the change through RESULT_OK.
		App.location.setCity = city;
		ConfigUtils.save(AppConfig.KEY_SETCITY, city);
		setResult(RESULT_OK);
		finish();
	}

	private void getData() {
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.home_getCity, new CityResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							// The field is replaced rather than filled, which getCount picks up on
							// the next redraw.
							cityList = ((CityResponse) t).list;
							adapter.notifyDataSetChanged();
						}
					}
				}));
		sendRequest(xUtilsHelper);
	}

	private class CityAdapter extends MyAdapter {

		@Override
		public int getCount() {
			// cityList starts empty, so the list shows nothing until the reply arrives.
			return cityList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SelectCityActivity.this, R.layout.s_item_home_city, null);
			}
			// No holder is used here, so both views are looked up on every bind.
			TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			CityBean bean = cityList.get(position);
			// 每个字母的第一个城市上方显示该字母
			if (position == 0 || cityList.get(position - 1).firstword != bean.firstword) {
				// For example, with firstwords A, A, B, rows 0 and 2 show a letter and row 1 hides
				// it.
				tv_letter.setText(String.valueOf(bean.firstword));
				tv_letter.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so a reused row does not keep the header's space.
				tv_letter.setVisibility(View.GONE);
			}
			tv_name.setText(bean.city);
			return convertView;
		}
	}
}
