/*
 * Lists the provinces: it posts an empty parameter map to user_selectInsuranceone, casts the reply
 * to ChoicePrivinceResponse and shows its list through ChoiseCityAdapter. Pull-to-refresh is then
 * turned off. When a screen started for result from here returns with code
 * EditCarActivity.CHOISE_PROVINCE, this activity passes that result and its Intent to its own
 * caller and finishes. A pick made further down therefore reaches the caller in one step.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.lovecar.adapter.ChoiseCityAdapter;
import com.brameria.scar.ui.mine.b.lovecar.response.ChoicePrivinceResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class ChoiseProvinceActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_collection);
		ViewUtils.inject(this);
		init();

	}

	private void init() {
		titlebar_name.setText("选择城市");
		titlebar_left.setOnClickListener(this);
		getData();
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

	public void getData() {
		// No filter is sent for provinces, but addParams still receives this empty map, just as
		// the city screen sends its id.
		Map<String, Object> map = new HashMap<String, Object>();
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectInsuranceone, new ChoicePrivinceResponse(), new LoadingCallBack(
				ChoiseProvinceActivity.this) {
			@Override
			public <T> void onComplete(T t) {
				// A null result leaves the list without an adapter. Nothing else happens.
				if (t != null) {
					ChoicePrivinceResponse response = (ChoicePrivinceResponse) t;
					lv.setAdapter(new ChoiseCityAdapter(ChoiseProvinceActivity.this, response.list));
					lv.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == EditCarActivity.CHOISE_PROVINCE) {
			// The incoming Intent is forwarded unchanged under the same code, so the caller reads
			// the chosen data exactly as the inner screen set it.
			setResult(EditCarActivity.CHOISE_PROVINCE, data);
			finish();
		}
	}
}
