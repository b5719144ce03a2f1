/*
 * Shows a brand column and a car-type column, and reloads the types whenever a brand is picked.
 * The brand list and a starting id arrive as Intent extras. The id is posted to the type endpoint,
 * and the reply replaces the type adapter's list. Picking a brand overwrites cartId with that
 * brand's id, so the field always holds the id of the latest request. A RESULT_OK coming back from
 * a screen opened from here is passed on, and this screen closes.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brameria.scar.ui.mine.b.lovecar.adapter.CarTypeAdapter;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBrandBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarTypeBean;
import com.brameria.scar.ui.mine.b.lovecar.response.CarTypeResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarTypeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;

	@ViewInject(R.id.lv_brand)
	private ListView lv_brand;

	@ViewInject(R.id.lv_type)
	private ListView lv_type;

	private CarBrandAdapter carBrandAdapter;
	private CarTypeAdapter carTypeAdapter;

	private ArrayList<CarBrandBean> brandList;
	private List<CarTypeBean> list;

	/**
	 * Starts as the Intent extra and is replaced by a brand id on each brand click; getData sends
	 * whatever it holds at that moment.
	 */
	private String cartId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_lovecar_type);
		// Injection must run after setContentView and before init, because init uses the injected
		// views.
		ViewUtils.inject(this);

		init();
	}

	private void init() {
		brandList = (ArrayList<CarBrandBean>) getIntent().getSerializableExtra("brandList");

		cartId = getIntent().getStringExtra("cartId");

		// With a missing or empty cartId nothing below runs: no adapters, no listeners (the back
		// button included) and no request.
		if (!TextUtils.isEmpty(cartId)) {
			// Passing false hides brand names, so this brand column shows only logos and section
			// letters.
			carBrandAdapter = new CarBrandAdapter(this, brandList, false);
			lv_brand.setAdapter(carBrandAdapter);

			lv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Indexes the same brandList the adapter displays, so the clicked position
					// maps straight to the clicked brand.
					cartId = brandList.get(position).id;
					getData();
				}
			});

			// Starts empty so the type column can render before the first reply arrives; getData
			// later swaps in the reply's list.
			list = new ArrayList<CarTypeBean>();
			carTypeAdapter = new CarTypeAdapter(this, list);
			lv_type.setAdapter(carTypeAdapter);

			titlebar_left.setOnClickListener(this);

			getData();
		}

	}

	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cartId", cartId);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectCartype, new CarTypeResponse(),
				new LoadingCallBack(this) {

					@Override
					public <T> void onComplete(T t) {
						// A null result clears the column, since the adapter's getCount treats a
						// null list as zero rows.
						if (t != null) {
							CarTypeResponse response = (CarTypeResponse) t;
							list = response.list;
							carTypeAdapter.setList(list);
						} else {
							carTypeAdapter.setList(null);
						}
						carTypeAdapter.notifyDataSetChanged();
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancel, leaves this screen open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
