/*
 * Loads the details of one insurance order and shows them as four lists of label and value rows,
 * with a confirm button that goes on to a web page. On create, it reads the order and transaction
 * numbers from the launching intent and posts them to the safe_carSafeOk endpoint with business
 * code "13". If the request succeeds, the first returned ParityBean is turned into four string
 * lists, and each list goes into its own ShowListView through a ShowInfoAdapter. The confirm
 * button gets its click listener only after the data arrives, and it passes both numbers on to
 * InsuranceWebActivity.
 */
package com.brameria.scar.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.insurance.baen.InsuranceBean;
import com.brameria.scar.ui.insurance.baen.ParityBean;
import com.brameria.scar.ui.insurance.baen.ShowInfoBean;
import com.brameria.scar.ui.insurance.response.ParityResponse;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowInfomationActivity extends BaseActivity implements View.OnClickListener {

	private String corderno;
	private String transrno;
	/**
	 * These row lists are only appended to and never cleared, so each one holds the rows from
	 * every successful response so far.
	 */
	private ArrayList<String> safeBMapList = new ArrayList<String>();
	private ArrayList<String> safeSAList = new ArrayList<String>();
	private ArrayList<String> personMapList = new ArrayList<String>();
	private ArrayList<String> carMapList = new ArrayList<String>();
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.slv_safebmap)
	private ShowListView slv_safebmap;
	@ViewInject(R.id.slv_safesa)
	private ShowListView slv_safesa;
	@ViewInject(R.id.slv_personmap)
	private ShowListView slv_personmap;
	@ViewInject(R.id.slv_carmap)
	private ShowListView slv_carmap;
	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_information_show);
		// This must run after setContentView, because the annotated view fields are looked up in
		// the inflated layout, and init needs titlebar_left to be set.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		corderno = getIntent().getStringExtra("corderno");
		transrno = getIntent().getStringExtra("transrno");
		titlebar_left.setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This case is reachable only after a non-empty response, since tv_sure's listener is
		// registered inside onComplete.
		case R.id.tv_sure:
			Bundle bundle = new Bundle();
			bundle.putString("transrno", transrno);
			bundle.putString("corderno", corderno);
			SkipUtils.start(this, InsuranceWebActivity.class, bundle);
			break;
		case R.id.titlebar_left:
			finish();
			break;

		default:
			break;
		}

	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("businesscode", "13");
		// Concatenating with an empty string turns a missing extra into the text "null". corderno,
		// however, is put into the map as it is, which may be null.
		map.put("transrno", transrno + "");
		map.put("corderno", corderno);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.safe_carSafeOk, new ParityResponse(),
				new LoadingCallBack(this) {
					// This runs when the request completes, and t is cast to the ParityResponse
					// type passed as the template. Only the first ParityBean is shown. If the list
					// is null or empty, no adapters are set and the confirm button stays inert.
					public <T> void onComplete(T t) {
						if (t != null) {
							ParityResponse response = (ParityResponse) t;
							if (response.list != null && response.list.size() > 0) {
								ParityBean parityBean = response.list.get(0);
								ShowInfoBean safeBMap = parityBean.safeBMap;
								ArrayList<InsuranceBean> list = parityBean.safeSAList;
								ShowInfoBean personMap = parityBean.personMap;
								ShowInfoBean carMap = parityBean.carMap;
								setSafeBMapList(safeBMap);
								// The coverage list is optional. When it is null or empty,
								// slv_safesa still gets an adapter, but over an empty list, so it
								// shows no rows.
								if (list != null && list.size() > 0) {
									setSafeSAList(list);
								}
								setPersonMapList(personMap);
								setCarMapList(carMap);
								slv_safebmap.setAdapter(new ShowInfoAdapter(safeBMapList));
								slv_safesa.setAdapter(new ShowInfoAdapter(safeSAList));
								slv_personmap.setAdapter(new ShowInfoAdapter(personMapList));
								slv_carmap.setAdapter(new ShowInfoAdapter(carMapList));
								tv_sure.setOnClickListener(ShowInfomationActivity.this);
							}
						}
					}
				}));
		// The parameters are added after the helper is built, and sendRequest then sends the
		// request.
		helper.addParams(map);
		sendRequest(helper);
	}

	private void setSafeBMapList(ShowInfoBean safeBMap) {
		// Each row is a label plus a field value. String concatenation shows a null field as the
		// text "null".
		safeBMapList.add("商业险-起始日期： " + safeBMap.sStartDate);
		safeBMapList.add("商业险-结束日期： " + safeBMap.sEndDate);
		safeBMapList.add("交强险-起始日期： " + safeBMap.jStartDate);
		safeBMapList.add("交强险-结束日期： " + safeBMap.jEndDate);
		safeBMapList.add("商业险应缴保费： " + safeBMap.sGMoney);
		safeBMapList.add("商业险折前保费： " + safeBMap.sSMoney);
		safeBMapList.add("交强险应缴保费： " + safeBMap.jGMoney);
		safeBMapList.add("交强险折前保费： " + safeBMap.jSMoney);
		safeBMapList.add("车船税应缴保费： " + safeBMap.cGMoney);
		safeBMapList.add("车船税折前保费： " + safeBMap.cSMoney);
	}

	private void setSafeSAList(ArrayList<InsuranceBean> list) {
		// Each InsuranceBean adds five rows in a fixed order: code, name, amount, premium and
		// sequence number. For example, two coverages give ten rows.
		for (int i = 0; i < list.size(); i++) {
			InsuranceBean insuranceBean = list.get(i);
			safeSAList.add("投保险别: " + insuranceBean.cKindCde);
			safeSAList.add("险别名称: " + insuranceBean.cKindName);
			safeSAList.add("保额/限额（元）: " + insuranceBean.nAmt);
			safeSAList.add("应缴保费（元）: " + insuranceBean.nPrm);
			safeSAList.add("序号: " + insuranceBean.nSeqNo);

		}
	}

	private void setPersonMapList(ShowInfoBean personMap) {
		personMapList.add("投保人姓名： " + personMap.cAppName);
		// The sex and ID-type fields are shown as readable text by the helpers below, not as raw
		// codes.
		personMapList.add("投保人性别： " + getSex(personMap.cAppSex));
		personMapList.add("投保人证件类型： " + getCardType(personMap.cAppIdentType));
		personMapList.add("投保人证件号： " + personMap.cAppIdentNo);
		personMapList.add("投保人联系电话： " + personMap.cAppTel);
		personMapList.add("投保人地址： " + personMap.cAppAddr);
		personMapList.add("投保人邮箱： " + personMap.cAppEmail);
		personMapList.add("被投保人姓名： " + personMap.cInsrntNme);
		personMapList.add("被投保人性别： " + getSex(personMap.cInsrntSex));
		personMapList.add("被投保人证件类型： " + getCardType(personMap.cInsrntIdentType));
		personMapList.add("被投保人证件号： " + personMap.cInsrntIdentNo);
		personMapList.add("被投保人联系电话： " + personMap.cInsrntTel);
		personMapList.add("被投保人地址： " + personMap.cInsrntAddr);
		personMapList.add("被投保人邮箱： " + personMap.cInsrntEmail);
		personMapList.add("配送地址： " + personMap.cAddress);
	}

	private void setCarMapList(ShowInfoBean carMap) {
		carMapList.add("车牌号: " + carMap.cLcnNo);
		carMapList.add("发动机号: " + carMap.cEngNo);
		carMapList.add("车架号: " + carMap.cVhlFrm);
		carMapList.add("初次登记日期: " + carMap.cFstRegDte);
		carMapList.add("厂牌车型名称: " + carMap.cVehicleBrand);
		carMapList.add("车型名称: " + carMap.cVehicleName);
		carMapList.add("厂牌车型代码: " + carMap.cBmdCde);
		carMapList.add("核定载客人数: " + carMap.nLimitloadPerson);
		carMapList.add("排气量: " + carMap.cExtMsr);
		carMapList.add("新车购置价: " + carMap.nVehiclePrice);
		carMapList.add("行驶证车主: " + carMap.cDrvOwner);
		carMapList.add("证件类型: " + carMap.cIdentType);
		carMapList.add("车主证件号: " + carMap.cIdentNo);
		carMapList.add("VIN编码: " + carMap.cVinCde);
		carMapList.add("营业性质: " + carMap.cFeeAtr);
		carMapList.add("动力类型: " + carMap.cPowerType);
	}

	/**
	 * Only "1061" maps to male; every other value, null included, shows female. Calling equals on
	 * the literal keeps a null argument from throwing.
	 */
	private String getSex(String sex) {
		return "1061".equals(sex) ? "男" : "女";
	}

	/**
	 * Codes "01", "04", "06" and "08" map to ID card, passport, military officer card and other.
	 * Any other value, including null, shows the type-error text.
	 */
	private String getCardType(String cardType) {
		return "01".equals(cardType) ? "身份证" : "04".equals(cardType) ? "护照" : "06".equals(cardType) ? "军官证"
				: "08".equals(cardType) ? "其他" : "类型错误";
	}

	private class ShowInfoAdapter extends MyAdapter {
		private ArrayList<String> list;

		public ShowInfoAdapter(ArrayList<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the view shows no rows instead of failing.
			return list != null ? list.size() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered. Its TextView is stored
			// in the tag, so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ShowInfomationActivity.this, R.layout.s_item_insurance_showinfo, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(list.get(position));
			return convertView;
		}
	}

	/**
	 * This holds the single TextView of a row layout, so recycled rows can be updated without
	 * another lookup.
	 */
	private class ViewHolder {
		TextView tv;
	}
}
