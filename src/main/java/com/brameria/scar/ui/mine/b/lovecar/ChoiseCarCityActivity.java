/*
 * Lists a string-array resource and returns the tapped entry to the caller. The entry is put under
 * key in a result Intent, set with result as the result code, and the screen closes. The protected
 * fields set the title, key, array, row layout and code, and a subclass constructor may replace
 * them before onCreate reads them.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 车牌省份简称: returns the pick as "carCity" with EditCarActivity.CHOISE_CAR_CITY; ChoiseCarAreaActivity sets its own values. */
public class ChoiseCarCityActivity extends BaseActivity implements View.OnClickListener {

	protected String title = "车牌所在地", key = "carCity";
	/**
	 * item must be a layout whose root is a TextView, as ArrayAdapter's three-argument constructor
	 * expects.
	 */
	protected int array = R.array.car_address, item = R.layout.s_item_mine_lovecar_carcity, result = EditCarActivity.CHOISE_CAR_CITY;

	@ViewInject(R.id.titlebar_left)private View titlebar_left;
	@ViewInject(R.id.titlebar_name)private TextView titlebar_name;
	@ViewInject(R.id.lv)private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_lovecar_indemnify);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		titlebar_name.setText(title);
		// Kept final so the click listener can map a position straight back to the chosen string.
		final String[] list = getResources().getStringArray(array);
		lv.setAdapter(new ArrayAdapter<String>(this, item, list));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra(key, list[position]);
				// The result code is result rather than RESULT_OK, so the caller can tell from
				// resultCode which picker answered.
				setResult(result, intent);
				finish();
			}
		});
		titlebar_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}
}
