/*
 * Shows a server-provided recommended insurance plan and forwards it for price comparison.
 * onCreateView injects the views and starts one request with the fixed parameter id "3". The
 * response callback stores the returned bean list, reveals a row for each bean through
 * showSecondItem, and only then attaches the compare listener to tv_parity. That listener converts
 * the stored list through InsuranceStringUtils, using the current selections of sp_item4 and
 * sp_item10. It posts the result on EventBus as an InsuranceEvent with -1 when
 * App.userBean.carInfoIsAll is "1", and otherwise shows a toast.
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

/**
 * 推荐方案
 */
public class InsuranceRichFragment extends BaseFragment {

	@ViewInject(R.id.rl_type1)
	private RelativeLayout rl_type1;// 交强险布局
	@ViewInject(R.id.tv_type1_name)
	private TextView tv_type1_name;
	@ViewInject(R.id.tv_type1_time)
	private TextView tv_type1_time;
	@ViewInject(R.id.tv_item1_name)
	private TextView tv_item1_name;
	@ViewInject(R.id.rl_type2)
	private RelativeLayout rl_type2;// 车船险布局
	@ViewInject(R.id.tv_type2_name)
	private TextView tv_type2_name;
	@ViewInject(R.id.tv_type2_time)
	private TextView tv_type2_time;
	@ViewInject(R.id.tv_item2_name)
	private TextView tv_item2_name;
	@ViewInject(R.id.rl_type3)
	private RelativeLayout rl_type3;// 商业险主表

	@ViewInject(R.id.ll_type3)
	private LinearLayout ll_type3;// 商业险子表
	@ViewInject(R.id.tv_type3_name)
	private TextView tv_type3_name;
	@ViewInject(R.id.tv_type3_time)
	private TextView tv_type3_time;
	@ViewInject(R.id.rl_item3)
	private RelativeLayout rl_item3;// 选项文本如：车辆损失险
	@ViewInject(R.id.tv_item3_name)
	private TextView tv_item3_name;
	@ViewInject(R.id.rl_item4)
	private RelativeLayout rl_item4;
	@ViewInject(R.id.sp_item4)
	private Spinner sp_item4;// 选项表格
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
	private Spinner sp_item10;// 选项表格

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

	@ViewInject(R.id.tv_parity)
	private TextView tv_parity;

	/**
	 * Bean list from the latest response that had a non-null list; the compare listener reads this
	 * field at click time.
	 */
	private ArrayList<InsuranceBean> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_insurance_fragment,
				container, false);
		ViewUtils.inject(this, view);
		// Runs after injection because the request callback writes to the injected views; the
		// request is sent on every onCreateView, so a recreated view fetches again.
		init();
		return view;
	}

	private void init() {
		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", "3");

		XUtilsHelper helper = new XUtilsHelper(new NetParams(
				NetURL.safe_safeName, new InsuranceResponse(),
				new LoadingCallBack(getActivity()) {
					@Override
					public <T> void onComplete(T t) {
						// A null result or a null list leaves every row as the layout defines it
						// and attaches no compare listener, so tapping tv_parity triggers nothing
						// from this code.
						if (t != null) {
							InsuranceResponse response = (InsuranceResponse) t;
							if (response.list != null) {
								list = response.list;

								// Bean ids are shifted by 3 onto showSecondItem's cases: id 4
								// lands on case 1, id 6 on case 3 and id 16 on case 13; an id
								// outside 4 to 16 matches no case and is ignored.
								for (int i = 0; i < list.size(); i++) {
									showSecondItem(list.get(i).id - 3,
											list.get(i).childName, list.get(i).parentName);
								}
								// Attached only after data has arrived, so the listener always has
								// a list to convert.
								tv_parity.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Putting the literal first keeps a null carInfoIsAll from
										// throwing; any value other than "1" blocks comparison.
										if ("1".equals(App.userBean.carInfoIsAll)) {
											// InsuranceStringUtils drops ids up to 5, so the beans
											// shown in rows type1 and type2 (ids 4 and 5) never
											// reach the posted list; the spinners are read at each
											// click, so choices made after loading are included.
											InsuranceStringUtils stringUtils = new InsuranceStringUtils(
													list, sp_item4
															.getSelectedItem()
															.toString(),
													sp_item10
															.getSelectedItem()
															.toString());
											EventBus.getDefault()
													.post(new InsuranceEvent(
																	-1,
																	stringUtils
																			.getNewList()));
										} else {
											ToastUtils.show("车辆信息不全，不可以比价");
										}

									}
								});
							}
						}
					}
				}));

		// Parameters are added after the helper is built and before sendRequest, so the id goes
		// out with the request.
		helper.addParams(map);
		sendRequest(helper);

	}

	/**
	 * Picks a row by type (1 to 13) and fills it; tvName is the bean's child name and rlName its
	 * parent name, each turned into "" when null or empty. Rows are only ever made visible here,
	 * never hidden.
	 */
	private void showSecondItem(int type, String tvName, String rlName) {
		String tv = TextUtils.isEmpty(tvName) ? "" : tvName;
		String rl = TextUtils.isEmpty(rlName) ? "" : rlName;

		switch (type) {
		// For types 1 and 2 the parent name titles the header and the child name is wrapped in
		// brackets, so an empty child name shows as "()".
		case 1:// 交强险
			rl_type1.setVisibility(View.VISIBLE);
			tv_type1_name.setText(rl);
			tv_item1_name.setText("(" + tv + ")");
			break;
		case 2:// 车船险
			rl_type2.setVisibility(View.VISIBLE);
			tv_type2_name.setText(rl);
			tv_item2_name.setText("(" + tv + ")");
			break;
		// Only type 3 writes the commercial header title; types 4 to 13 just reveal rl_type3 and
		// their own row, so the header keeps its layout text unless a bean with id 6 arrives.
		case 3:// 车辆损失险(主表)
			rl_type3.setVisibility(View.VISIBLE);
			rl_item3.setVisibility(View.VISIBLE);
			tv_type3_name.setText(rl);
			tv_item3_name.setText(tv);
			break;
		case 4:// 第三者责任险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item4.setVisibility(View.VISIBLE);
			tv_item4_name.setText(tv);
			break;
		case 5:// 车上人员责任险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item5.setVisibility(View.VISIBLE);
			tv_item5_name.setText(tv);
			break;
		case 6:// 盗抢险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item6.setVisibility(View.VISIBLE);
			tv_item6_name.setText(tv);
			break;
		case 7:// 玻璃破碎险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item7.setVisibility(View.VISIBLE);
			tv_item7_name.setText(tv);
			break;
		case 8:// 车身划痕险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item8.setVisibility(View.VISIBLE);
			tv_item8_name.setText(tv);
			break;
		case 9:// 自燃损失险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item9.setVisibility(View.VISIBLE);
			tv_item9_name.setText(tv);
			break;
		case 10:// 不计免赔特约险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item10.setVisibility(View.VISIBLE);
			tv_item10_name.setText(tv);
			break;
		case 11:// 指定修险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item11.setVisibility(View.VISIBLE);
			tv_item11_name.setText(tv);
			break;
		case 12:// 车损险无法找到第三方
			rl_type3.setVisibility(View.VISIBLE);
			rl_item12.setVisibility(View.VISIBLE);
			tv_item12_name.setText(tv);
			break;
		case 13:// 精神损失抚慰金险
			rl_type3.setVisibility(View.VISIBLE);
			rl_item13.setVisibility(View.VISIBLE);
			tv_item13_name.setText(tv);
			break;
		}
	}

}
