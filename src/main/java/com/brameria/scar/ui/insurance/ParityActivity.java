/*
 * Asks the server for online insurance quotes for one car and lists the companies that answer.
 * init disables pull-to-refresh and reads the car id, business code, two transrno values, cdptcde,
 * tysflag and a serialized request list from the intent. It sends the request only when all of
 * them are present. The first quote's two error maps are checked in the reply; an error finishes
 * the screen, otherwise each quote becomes a row that opens OfferSheetActivity with that quote.
 * The title-bar menu is built on first use and offers search and add-car.
 */
package com.brameria.scar.ui.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseListActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.AddCarPopup;
import com.brameria.scar.popup.MenuPopup;
import com.brameria.scar.popup.callback.MenuCallBack;
import com.brameria.scar.ui.insurance.baen.InsuranceRequestBean;
import com.brameria.scar.ui.insurance.baen.ParityBean;
import com.brameria.scar.ui.insurance.response.ParityResponse;
import com.brameria.scar.ui.search.SearchHomeActivity;
import com.brameria.scar.utils.GsonUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：在线报价
 * 
 * @Package com.brameria.scar.ui.insurance
 * 
 * 
 */
public class ParityActivity extends BaseListActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;// 返回

	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;// 菜单

	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;

	private MenuPopup menuPopup = null;
	private AddCarPopup addCarPopup;// 添加车辆

	private String carId;

	private String businesscode;

	private String transrno;

	private String transrno1;

	private String cdptcde;

	private String tysflag;

	private ArrayList<InsuranceRequestBean> requestList;

	private ArrayList<ParityBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_parity);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// With pull gestures disabled the quotes are fetched only once, from init.
		lv.setMode(PullToRefreshBase.Mode.DISABLED);
		carId = getIntent().getStringExtra("carId");
		businesscode = getIntent().getStringExtra("businesscode");
		transrno = getIntent().getStringExtra("transrno");
		transrno1 = getIntent().getStringExtra("transrno1");
		cdptcde = getIntent().getStringExtra("cdptcde");
		tysflag = getIntent().getStringExtra("tysflag");
		requestList = (ArrayList<InsuranceRequestBean>) getIntent().getSerializableExtra("list");

		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);

		// The checks are chained, so only the first missing value is toasted; with both carId and
		// tysflag missing only "carId=null" shows. requestList is tested for null only, so an
		// empty list still sends the request.
		if (TextUtils.isEmpty(carId)) {
			ToastUtils.show("carId=null");
		} else if (TextUtils.isEmpty(businesscode)) {
			ToastUtils.show("businesscode=null");
		} else if (TextUtils.isEmpty(transrno)) {
			ToastUtils.show("transrno=null");
		} else if (TextUtils.isEmpty(transrno1)) {
			ToastUtils.show("transrno1=null");
		} else if (TextUtils.isEmpty(cdptcde)) {
			ToastUtils.show("cdptcde=null");
		} else if (TextUtils.isEmpty(tysflag)) {
			ToastUtils.show("tysflag=null");
		} else if (requestList == null) {
			ToastUtils.show("requestList=null");
		} else {
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:// 返回
			finish();
			break;
		case R.id.titlebar_right:// 菜单
			// The menu popup is built once and reused on later taps; its service callback is
			// empty, so that entry does nothing here.
			if (menuPopup == null) {
				menuPopup = new MenuPopup(this, new MenuCallBack() {
					@Override
					public void service() {
					}

					@Override
					public void search() {
						SkipUtils.start(ParityActivity.this, SearchHomeActivity.class);
					}

					@Override
					public void addCar() {
						// The add-car popup is likewise created on first use and kept for later
						// calls.
						if (addCarPopup == null) {
							addCarPopup = new AddCarPopup(ParityActivity.this);
						}
						addCarPopup.showView();
					}
				});
			}
			menuPopup.showView();
			break;
		}
	}

	@Override
	public void getData() {
		// get_userid this_carid businesscode transrno transrno1 cdptcde tysflag
		// list
		Map<String, Object> map = new HashMap<String, Object>();
		// App.userBean is dereferenced directly, so a user bean must already be set when this
		// runs.
		map.put("userId", App.userBean.id);
		map.put("carId", carId);
		map.put("businesscode", businesscode);
		map.put("transrno", transrno);
		map.put("transrno1", transrno1);
		map.put("cdptcde", cdptcde);
		map.put("tysflag", tysflag);
		// The request list goes as one JSON string made by GsonUtils; every other value is sent as
		// the intent gave it.
		map.put("list", GsonUtils.arrayToJson(requestList));

		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.safe_carSafeMoney, new ParityResponse(),
				new LoadingCallBack(this) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							ParityResponse response = (ParityResponse) t;
							list = response.list;
							// No quote (an empty or missing list) leaves the list empty.
							if (list != null && list.size() > 0) {
								// Only the first quote's error maps are checked, and resultMap1 is
								// checked before resultMap, so when both hold -1 the Info1 message
								// is the one shown. Both maps and their error maps are
								// dereferenced without null checks.
								if (list.get(0).resultMap1.errorMap1.error1 == -1) {
									ToastUtils.showLong(list.get(0).resultMap1.errorMap1.Info1);
									finish();
								}else if (list.get(0).resultMap.errorMap.error == -1) {
									ToastUtils.showLong(list.get(0).resultMap.errorMap.Info);
									finish();
								}else {
									// The adapter is attached only when neither error code is -1;
									// on an error the screen shows a long toast and closes
									// instead.
									lv.setAdapter(new ParityAdapter());
								}
							}
						}
					};

					// super.onError runs first with the message, then the screen closes, so a
					// failed request never leaves an empty quote list open.
					@Override
					public void onError(String message) {
						super.onError(message);
						finish();
					}
				}));
		xUtilsHelper.addOtherParams(map);
		sendRequest(xUtilsHelper);

	}

	private class ParityAdapter extends MyAdapter {

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ParityActivity.this, R.layout.s_item_insurance_parity, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ParityBean bean = list.get(position);
			holder.tv_name.setText(bean.name);

			// A new listener is set on every bind because a recycled row must open the quote at
			// its current position; bean is final so the anonymous listener can capture it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The whole quote is passed as a Serializable under "ParityBean", the key
					// OfferSheetActivity reads it back from.
					bundle.putSerializable("ParityBean", bean);
					SkipUtils.start(ParityActivity.this, OfferSheetActivity.class, bundle);
				}
			});

			return convertView;
		}

	}

	/**
	 * Holds one row's company-name view between bindings.
	 */
	private class ViewHolder {
		TextView tv_name;
	}
}
