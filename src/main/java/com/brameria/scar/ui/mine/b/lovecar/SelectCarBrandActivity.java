/*
 * Loads brands grouped by letter from user_selectCarT and flattens them into brandList, each
 * tagged with its letter, for CarBrandAdapter. The side bar jumps the list to the first brand of a
 * letter. A tap starts SelectCarTypeActivity for a result with the full list, the tapped id and
 * any scanBean. A RESULT_OK reply is passed back and this screen closes.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.lovecar.adapter.CarBrandAdapter;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBrandBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarIndexBean;
import com.brameria.scar.ui.mine.b.lovecar.response.CarIndexResponse;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.SideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 选择品牌: brands grouped by letter, with the side bar jumping to a letter. A brand opens
 * SelectCarTypeActivity; its RESULT_OK closes this screen too. A "scanBean" extra from the scan
 * screen is passed on.
 */
public class SelectCarBrandActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)private View titlebar_left;
	@ViewInject(R.id.lv_brand)private ListView lv_brand;
	@ViewInject(R.id.sb_index)private SideBar sb_index;

	/**
	 * Declared as ArrayList, not List, because putSerializable needs a Serializable and ArrayList
	 * is one.
	 */
	private ArrayList<CarBrandBean> brandList = new ArrayList<CarBrandBean>();
	private CarBrandAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_lovecar_brand);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		adapter = new CarBrandAdapter(this, brandList);
		lv_brand.setAdapter(adapter);
		lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("brandList", brandList);
				// The tapped brand's id is sent as "cartId", alongside the whole list.
				bundle.putString("cartId", brandList.get(position).id);
				// When the screen was not opened from the scan screen, this is null and is passed
				// on as null.
				bundle.putSerializable("scanBean", getIntent().getSerializableExtra("scanBean"));
				SkipUtils.startForResult(SelectCarBrandActivity.this, SelectCarTypeActivity.class, bundle);
			}
		});
		sb_index.setOnSelectChangedListener(new SideBar.OnSelectChangedListener() {
			@Override
			public void onSelectChanged(String letter) {
				// Only the first character of the letter is used. A result of -1 is skipped, so
				// the list does not move.
				int position = adapter.getPositionForSection(letter.charAt(0));
				if (position != -1) {
					lv_brand.setSelection(position);
				}
			}
		});
		titlebar_left.setOnClickListener(this);
		getData();
	}

	private void getData() {
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectCarT, new CarIndexResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						// Entries are appended rather than replaced; getData runs once, from init.
						if (t != null) {
							// 按字母分组的品牌展开成一个列表, 字母记在firstword
							for (CarIndexBean bean : ((CarIndexResponse) t).list) {
								for (CarBean car : bean.carts) {
									CarBrandBean brand = new CarBrandBean();
									// Each brand gets the first character of its group's letter: a
									// group "B" with two cars yields two entries, each with
									// firstword 'B'.
									brand.firstword = bean.carLetter.charAt(0);
									brand.id = car.id;
									brand.image = car.image;
									brand.name = car.name;
									brandList.add(brand);
								}
							}
							// Redraws once after all groups are flattened, not once per entry.
							adapter.notifyDataSetChanged();
						}
					}
				}));
		sendRequest(helper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is passed on. If the type screen is backed out of, this list stays open
		// for another pick.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// EditCarActivity sets this before opening the picker; cleared here so a later "add car"
		// is not taken for a pick made for EditCarActivity.
		EditCarActivity.BL_SELECT_CAR_BRAND = false;
	}
}
