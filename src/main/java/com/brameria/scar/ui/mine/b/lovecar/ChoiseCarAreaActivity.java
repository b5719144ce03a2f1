package com.brameria.scar.ui.mine.b.lovecar;

import com.brameria.scar.R;

/** 车牌字母: returns the pick as "carArea" with EditCarActivity.CHOISE_CAR_AREA. */
public class ChoiseCarAreaActivity extends ChoiseCarCityActivity {

	/**
	 * Runs after the parent's field initializers, so these values replace its defaults before
	 * onCreate.
	 */
	public ChoiseCarAreaActivity() {
		title = "车牌字母";
		key = "carArea";
		array = R.array.car_address_headword;
		item = R.layout.s_item_mine_lovecar_cararea;
		result = EditCarActivity.CHOISE_CAR_AREA;
	}
}
