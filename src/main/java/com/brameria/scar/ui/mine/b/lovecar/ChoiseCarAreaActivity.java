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

/** 车牌字母: returns the pick as "carArea" with EditCarActivity.CHOISE_CAR_AREA. */
public class ChoiseCarAreaActivity extends BaseActivity implements View.OnClickListener {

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
		titlebar_name.setText("车牌字母");
		final String[] list = getResources().getStringArray(R.array.car_address_headword);
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.s_item_mine_lovecar_cararea, list));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("carArea", list[position]);
				setResult(EditCarActivity.CHOISE_CAR_AREA, intent);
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
