/*
 * Shows the cities for one selection: it reads an id and a current city name from the launching
 * intent, shows that name above the list, and posts the id to user_selectInsurancetwo. The reply
 * is cast to ChoicePrivinceResponse and its list fills the list view through ChoiseCityAdapter.
 * The title-bar back view closes the screen.
 */
package com.brameria.scar.ui.mine.b.lovecar;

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

public class ChoiseCityActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	/**
	 * The "id" intent extra. It is read in init before getData builds the request, and it is null
	 * when the extra is absent.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_collection);
		// Injection must follow setContentView, because the @ViewInject fields are looked up in
		// the layout that has just been set.
		ViewUtils.inject(this);
		init();

	}

	private void init() {
		// This is set before getData runs, so the request map carries the id from the intent
		// rather than null.
		id = getIntent().getStringExtra("id");
		titlebar_name.setText("选择城市");
		// The city TextView is made visible only on this screen, so it can show the "city" extra
		// above the list.
		tv_city.setVisibility(View.VISIBLE);
		tv_city.setText(getIntent().getStringExtra("city"));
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
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectInsurancetwo, new ChoicePrivinceResponse(), new LoadingCallBack(
				ChoiseCityActivity.this) {
			@Override
			public <T> void onComplete(T t) {
				// On a null result the adapter is never set, so the list stays empty and pull mode
				// keeps its default.
				if (t != null) {
					ChoicePrivinceResponse response = (ChoicePrivinceResponse) t;
					lv.setAdapter(new ChoiseCityAdapter(ChoiseCityActivity.this, response.list));
					// The list is loaded once per screen, so pull-to-refresh is switched off after
					// the adapter is attached.
					lv.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
