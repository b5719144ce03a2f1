/*
 * Shows the clear-plan insurance items and lets the user send them for price comparison. getData
 * fetches the items from NetURL.safe_safeName and passes each one to showSecondItem, which makes
 * its row visible and fills in its names. The compare button stays hidden until that list arrives.
 * Clicking it, when App.userBean.carInfoIsAll is "1" as set by InsuranceActivity, builds a list
 * from the items and the two spinners' choices and posts it as an InsuranceEvent with carItem -1.
 * The activity turns that event into a ParityActivity launch.
 */
package com.brameria.scar.ui.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.event.InsuranceEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.insurance.baen.InsuranceBean;
import com.brameria.scar.ui.insurance.response.InsuranceResponse;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InsuranceClearFragment extends BaseFragment {

	/**
	 * Rows 1 and 2 each pair a header with a bracketed item name; rows 3 and up are grouped under
	 * the type-3 header.
	 */
	@ViewInject(R.id.rl_type1)
	private RelativeLayout rl_type1;
	@ViewInject(R.id.tv_type1_name)
	private TextView tv_type1_name;
	@ViewInject(R.id.tv_type1_time)
	private TextView tv_type1_time;
	@ViewInject(R.id.tv_item1_name)
	private TextView tv_item1_name;

	@ViewInject(R.id.rl_type2)
	private RelativeLayout rl_type2;
	@ViewInject(R.id.tv_type2_name)
	private TextView tv_type2_name;
	@ViewInject(R.id.tv_type2_time)
	private TextView tv_type2_time;
	@ViewInject(R.id.tv_item2_name)
	private TextView tv_item2_name;

	@ViewInject(R.id.rl_item3)
	private RelativeLayout rl_item3;
	@ViewInject(R.id.tv_item3_name)
	private TextView tv_item3_name;

	@ViewInject(R.id.rl_item4)
	private RelativeLayout rl_item4;
	/**
	 * The text of its selected item goes into the comparison list, as does sp_item10's.
	 */
	@ViewInject(R.id.sp_item4)
	private Spinner sp_item4;
	@ViewInject(R.id.tv_item4_name)
	private TextView tv_item4_name;

	@ViewInject(R.id.rl_item5)
	private RelativeLayout rl_item5;
	@ViewInject(R.id.tv_item5_name)
	private TextView tv_item5_name;

	@ViewInject(R.id.rl_item6)
	private RelativeLayout rl_item6;
	@ViewInject(R.id.tv_item6_name)
	private TextView tv_item6_name;

	@ViewInject(R.id.rl_item7)
	private RelativeLayout rl_item7;
	@ViewInject(R.id.tv_item7_name)
	private TextView tv_item7_name;

	@ViewInject(R.id.rl_item8)
	private RelativeLayout rl_item8;
	@ViewInject(R.id.tv_item8_name)
	private TextView tv_item8_name;

	@ViewInject(R.id.rl_item9)
	private RelativeLayout rl_item9;
	@ViewInject(R.id.tv_item9_name)
	private TextView tv_item9_name;

	@ViewInject(R.id.rl_item10)
	private RelativeLayout rl_item10;
	@ViewInject(R.id.tv_item10_name)
	private TextView tv_item10_name;
	@ViewInject(R.id.sp_item10)
	private Spinner sp_item10;

	@ViewInject(R.id.rl_item11)
	private RelativeLayout rl_item11;
	@ViewInject(R.id.tv_item11_name)
	private TextView tv_item11_name;

	@ViewInject(R.id.rl_item12)
	private RelativeLayout rl_item12;
	@ViewInject(R.id.tv_item12_name)
	private TextView tv_item12_name;

	@ViewInject(R.id.rl_item13)
	private RelativeLayout rl_item13;
	@ViewInject(R.id.tv_item13_name)
	private TextView tv_item13_name;

	/**
	 * Header shared by rows 3 to 13, titled with a parent name from showSecondItem.
	 */
	@ViewInject(R.id.rl_type3)
	private RelativeLayout rl_type3;
	@ViewInject(R.id.tv_type3_name)
	private TextView tv_type3_name;
	@ViewInject(R.id.tv_type3_time)
	private TextView tv_type3_time;
	@ViewInject(R.id.ll_type3)
	private LinearLayout ll_type3;

	/**
	 * Compare button: hidden while items load and shown once a list arrives.
	 */
	@ViewInject(R.id.tv_parity)
	private TextView tv_parity;

	/**
	 * Items from the last successful load; never null while tv_parity is visible.
	 */
	private ArrayList<InsuranceBean> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_insurance_fragment, container, false);
		ViewUtils.inject(this, view);
		// Runs on every view creation, so each new view requests the items again.
		init();
		return view;
	}

	private void init() {
		tv_parity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag comes from InsuranceActivity.setCarInfo for the car shown there.
				if ("1".equals(App.userBean.carInfoIsAll)) {
					// The spinner choices for rows 4 and 10 go in as text alongside the items.
					InsuranceStringUtils stringUtils = new InsuranceStringUtils(list, sp_item4.getSelectedItem()
							.toString(), sp_item10.getSelectedItem().toString());
					// carItem -1 tells InsuranceActivity to open the comparison screen instead of
					// switching cars.
					EventBus.getDefault().post(new InsuranceEvent(-1, stringUtils.getNewList()));
				} else {
					ToastUtils.show("车辆信息不全，不可以比价");
				}

			}
		});

		getData();
	}

	private void getData() {
		tv_parity.setVisibility(View.GONE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", "1");
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.safe_safeName, new InsuranceResponse(),
				new LoadingCallBack(getActivity()) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							InsuranceResponse response = (InsuranceResponse) t;
							if (response.list != null) {
								list = response.list;
								for (int i = 0; i < list.size(); i++) {
									// The row type is the item's id minus 3: id 4 fills row 1, id
									// 16 fills row 13, id 3 or less matches no row, and id 17 or
									// more shows only the type-3 header.
									showSecondItem(list.get(i).id - 3, list.get(i).childName, list.get(i).parentName);
								}
								tv_parity.setVisibility(View.VISIBLE);
							}
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);

	}

	private void showSecondItem(int type, String child, String parent) {
		String tv_name = "";
		String rl_name = "";
		// Null or empty names are shown as empty text.
		if (TextUtils.isEmpty(child)) {
			tv_name = "";
		} else {
			tv_name = child;
		}
		if (TextUtils.isEmpty(parent)) {
			rl_name = "";
		} else {
			rl_name = parent;
		}
		// Rows 3 and above sit under the shared type-3 header, so each of them shows it.
		if (type > 2) {
			rl_type3.setVisibility(View.VISIBLE);
			// With several rows above 2, the header keeps the parent name of the last one
			// processed.
			tv_type3_name.setText(rl_name);
		}

		switch (type) {
		case 1:
			rl_type1.setVisibility(View.VISIBLE);
			tv_type1_name.setText(rl_name);
			// Rows 1 to 3 show the item name in parentheses; rows 4 to 13 show it bare.
			tv_item1_name.setText("(" + tv_name + ")");
			break;
		case 2:
			rl_type2.setVisibility(View.VISIBLE);
			tv_type2_name.setText(rl_name);
			tv_item2_name.setText("(" + tv_name + ")");
			break;
		case 3:
			rl_item3.setVisibility(View.VISIBLE);
			tv_item3_name.setText("(" + tv_name + ")");
			break;
		case 4:
			rl_item4.setVisibility(View.VISIBLE);
			tv_item4_name.setText(tv_name);
			break;
		case 5:
			rl_item5.setVisibility(View.VISIBLE);
			tv_item5_name.setText(tv_name);
			break;
		case 6:
			rl_item6.setVisibility(View.VISIBLE);
			tv_item6_name.setText(tv_name);
			break;
		case 7:
			rl_item7.setVisibility(View.VISIBLE);
			tv_item7_name.setText(tv_name);
			break;
		case 8:
			rl_item8.setVisibility(View.VISIBLE);
			tv_item8_name.setText(tv_name);
			break;
		case 9:
			rl_item9.setVisibility(View.VISIBLE);
			tv_item9_name.setText(tv_name);
			break;
		case 10:
			rl_item10.setVisibility(View.VISIBLE);
			tv_item10_name.setText(tv_name);
			break;
		case 11:
			rl_item11.setVisibility(View.VISIBLE);
			tv_item11_name.setText(tv_name);
			break;
		case 12:
			rl_item12.setVisibility(View.VISIBLE);
			tv_item12_name.setText(tv_name);
			break;
		case 13:
			rl_item13.setVisibility(View.VISIBLE);
			tv_item13_name.setText(tv_name);
			break;
		default:
			// Types above 13 have no row of their own: the type-3 header above is all they show.
			// Values of 0 or less show nothing.
			break;
		}
	}
}
