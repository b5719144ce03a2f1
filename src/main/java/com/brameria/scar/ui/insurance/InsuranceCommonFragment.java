/*
 * Fetches one set of insurance items from the server, lays them out as rows, and lets the user
 * send the chosen items off for price comparison. onCreateView injects the views and starts the
 * request, and each returned item goes to showSecondItem, which picks a row from the item's id and
 * reveals it with its names. tv_parity gets its click listener only after a non-null list arrives.
 * That listener reads the stored list and the two spinners at click time and posts an
 * InsuranceEvent with carItem -1, which InsuranceFragment turns into opening the comparison
 * screen. Comparison is refused unless App.userBean.carInfoIsAll is "1", a value InsuranceFragment
 * copies from the selected car.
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

public class InsuranceCommonFragment extends BaseFragment {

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

	@ViewInject(R.id.rl_type3)
	private RelativeLayout rl_type3;
	@ViewInject(R.id.tv_type3_name)
	private TextView tv_type3_name;
	@ViewInject(R.id.tv_type3_time)
	private TextView tv_type3_time;

	@ViewInject(R.id.rl_item3)
	private RelativeLayout rl_item3;
	@ViewInject(R.id.tv_item3_name)
	private TextView tv_item3_name;

	@ViewInject(R.id.rl_item4)
	private RelativeLayout rl_item4;
	@ViewInject(R.id.tv_item4_name)
	private TextView tv_item4_name;
	@ViewInject(R.id.sp_item4)
	private Spinner sp_item4;

	@ViewInject(R.id.rl_item5)
	private RelativeLayout rl_item5;
	@ViewInject(R.id.tv_item5_name)
	private TextView tv_item5_name;

	@ViewInject(R.id.rl_item6)
	private RelativeLayout rl_item6;
	@ViewInject(R.id.tv_item6_name)
	private TextView tv_item6_name;
	/**
	 * Items from the latest response, kept so the compare click can build its list from them after
	 * the load has finished.
	 */
	private ArrayList<InsuranceBean> list;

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
	@ViewInject(R.id.ll_type3)
	private LinearLayout ll_type3;

	@ViewInject(R.id.tv_parity)
	private TextView tv_parity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.s_ui_insurance_fragment, container, false);
		ViewUtils.inject(this, view);
		// Runs after injection, because the response callback writes into the injected views.
		init();
		return view;
	}

	private void init() {
		// init only starts the load; no row is revealed until the response arrives.
		getData();
	}

	private void getData() {
		Map<String,String> map = new HashMap<String,String>();
		// The only request parameter, and it is fixed, so every instance asks for the same set of
		// items.
		map.put("id", "2");
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.safe_safeName, new InsuranceResponse(),
				new LoadingCallBack(getActivity()) {

					@Override
					public <T> void onComplete(T t) {
						// On a null response or a null list no row is revealed and tv_parity gets
						// no listener, so tapping it does nothing.
						if (t != null) {
							InsuranceResponse response = (InsuranceResponse) t;
							if (response.list != null) {
								// Replaced wholesale on each load; rows revealed by an earlier
								// load stay visible even if a later list leaves them out, since
								// nothing hides them again.
								list = response.list;
								for (int i = 0; i < list.size(); i++) {
									// Server ids are offset by 3 before they pick a row, so item
									// id 4 fills row 1 and id 16 fills row 13. Ids that map
									// outside 1..13 fall to the default branch and are ignored.
									// parentName fills the group titles and childName the item
									// names.
									showSecondItem(list.get(i).id - 3, list.get(i).childName, list.get(i).parentName);
								}
								// Registered on each successful load, replacing any earlier
								// listener; it reads the list field when clicked, not when
								// created.
								tv_parity.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if ("1".equals(App.userBean.carInfoIsAll)) {
											// Spinner selections are read at click time, so
											// changing them after the load still changes the built
											// list.
											InsuranceStringUtils insuranceStringUtils = new InsuranceStringUtils(list, sp_item4.getSelectedItem().toString(), sp_item10.getSelectedItem().toString());
											// A carItem of -1 is what makes InsuranceFragment open
											// ParityActivity instead of selecting a car and
											// reloading.
											EventBus.getDefault().post(new InsuranceEvent(-1, insuranceStringUtils.getNewList()));
										}else {
											ToastUtils.show("车辆信息不全，不可以比价");
										}
									}
								});
							}
						}
					}

				}));
		helper.addParams(map);
		sendRequest(helper);
	}
	
	/**
	 * Shows one row for an already offset item id. Null or empty names become "" first so the
	 * labels read "()" rather than "(null)"; for example id 1 with a null childName sets
	 * tv_item1_name to "()".
	 */
	private void showSecondItem(int id,String strName,String strParentName){
		if(TextUtils.isEmpty(strName)){
			strName="";
		}
		if(TextUtils.isEmpty(strParentName)){
			strParentName="";
		}
		switch (id) {
		case 1:
			// Rows 1 and 2 each carry their own group title plus a parenthesised item name.
			rl_type1.setVisibility(View.VISIBLE);
			tv_type1_name.setText(strParentName);
			tv_item1_name.setText("("+strName+")");
			break;
		case 2:
			rl_type2.setVisibility(View.VISIBLE);
			tv_type2_name.setText(strParentName);
			tv_item2_name.setText("("+strName+")");
			break;
		case 3:
			// Rows 3 to 13 sit under rl_type3, so each of these cases also reveals that group;
			// only row 3 sets the group title, so if no item maps to 3 the title keeps its layout
			// text.
			rl_type3.setVisibility(View.VISIBLE);
			rl_item3.setVisibility(View.VISIBLE);
			tv_type3_name.setText(strParentName);
			tv_item3_name.setText("("+strName+")");
			break;
		case 4:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item4.setVisibility(View.VISIBLE);
			// Rows 4 to 13 show the bare item name without parentheses. Two items with the same id
			// write the same row, and the later one wins.
			tv_item4_name.setText(strName);
			break;
		case 5:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item5.setVisibility(View.VISIBLE);
			tv_item5_name.setText(strName);
			break;
		case 6:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item6.setVisibility(View.VISIBLE);
			tv_item6_name.setText(strName);
			break;
		case 7:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item7.setVisibility(View.VISIBLE);
			tv_item7_name.setText(strName);
			break;
		case 8:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item8.setVisibility(View.VISIBLE);
			tv_item8_name.setText(strName);
			break;
		case 9:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item9.setVisibility(View.VISIBLE);
			tv_item9_name.setText(strName);
			break;
		case 10:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item10.setVisibility(View.VISIBLE);
			tv_item10_name.setText(strName);
			break;
		case 11:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item11.setVisibility(View.VISIBLE);
			tv_item11_name.setText(strName);
			break;
		case 12:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item12.setVisibility(View.VISIBLE);
			tv_item12_name.setText(strName);
			break;
		case 13:
			rl_type3.setVisibility(View.VISIBLE);
			rl_item13.setVisibility(View.VISIBLE);
			tv_item13_name.setText(strName);
			break;
		default:
			break;
		}
	}

}
