/*
 * Shows the signed-in user's cars and hosts four insurance-plan tabs, swapping fragments in
 * R.id.fl as the radio group changes. getData loads the car list, or first sends the user to
 * LoginActivity when App.userBean is null; a RESULT_OK from any activity started here reloads it.
 * The chosen car fills the info views through setCarInfo, which also copies its completeness flag
 * into App.userBean for the tab fragments to read. InsuranceEvents arrive through EventBus: a
 * negative carItem opens ParityActivity for the current car with the event's list, and any other
 * value picks that car and reloads. init registers with EventBus and onDestroy unregisters.
 */
package com.brameria.scar.ui.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.event.InsuranceEvent;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.InsurancePopup;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarBrandActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.LoveCarBean;
import com.brameria.scar.ui.mine.b.lovecar.response.LoveCarResponse;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 保险
 * 
 */
public class InsuranceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.rg_group)
	private RadioGroup rg_group;
	@ViewInject(R.id.rl_down)
	private RelativeLayout rl_down;
	@ViewInject(R.id.ll_carinfo)
	private LinearLayout ll_carinfo;
	@ViewInject(R.id.im_car)
	private ImageView im_car;
	@ViewInject(R.id.tv_mycarname)
	private TextView tv_mycarname;
	@ViewInject(R.id.tv_cartype)
	private TextView tv_cartype;
	@ViewInject(R.id.tv_mileage)
	private TextView tv_mileage;
	@ViewInject(R.id.tv_insurecar)
	private TextView tv_insurecar;
	@ViewInject(R.id.tv_insurecity)
	private TextView tv_insurecity;
	@ViewInject(R.id.tv_claims)
	private TextView tv_claims;
	@ViewInject(R.id.tv_bad)
	private TextView tv_bad;
	@ViewInject(R.id.rl_showcar)
	private RelativeLayout rl_showcar;

	@ViewInject(R.id.rg_rich)
	private RadioButton rg_rich;
	@ViewInject(R.id.rg_common)
	private RadioButton rg_common;

	@ViewInject(R.id.rg_selfe)
	private RadioButton rg_selfe;
	@ViewInject(R.id.rg_clear)
	private RadioButton rg_clear;

	@ViewInject(R.id.tv_car_info)
	private TextView tv_car_info;
	@ViewInject(R.id.tv_addcar)
	private TextView tv_addcar;
	/**
	 * currentFG is the fragment now shown in R.id.fl; newFG is the one the last tab change asked
	 * for, and replaceFragment compares the two.
	 */
	private Fragment currentFG, newFG;
	/**
	 * Each tab fragment is built on its first selection and then kept, so switching tabs hides and
	 * shows fragments instead of rebuilding them.
	 */
	private InsuranceRichFragment fg_rich;
	private InsuranceCommonFragment fg_common;
	private InsuranceSelfeFragment fg_selfe;
	private InsuranceClearFragment fg_clear;

	/**
	 * Last car list returned by the server; rl_showcar clicks hand it to InsurancePopup.
	 */
	private ArrayList<LoveCarBean> loveCarList;
	/**
	 * Car shown and used for comparison; null after an empty list, which makes the comparison
	 * handler show its empty-car toast.
	 */
	private LoveCarBean loveCarBean;

	private InsurancePopup pop;
	private int carItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_platform);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		EventBus.getDefault().register(this);
		// The clear-plan tab starts as the visible fragment, and replaceFragment later hides it
		// like any other tab.
		fg_clear = new InsuranceClearFragment();
		currentFG = fg_clear;
		getSupportFragmentManager().beginTransaction().replace(R.id.fl, currentFG).commit();
		titlebar_left.setOnClickListener(this);
		rl_down.setOnClickListener(this);
		rg_group.setOnCheckedChangeListener(this);
		rl_showcar.setOnClickListener(this);
		// Until the car list arrives, the car row stays hidden and the add-car prompt shows.
		rl_showcar.setVisibility(View.GONE);
		tv_addcar.setVisibility(View.VISIBLE);
		// onEvent(InsuranceEvent) acts only while this flag is "1"; onDestroy sets it to "2".
		App.insuranceType = "1";
		getData();
	}

	/**
	 * Reloads cars on a retry only when a user is signed in, so a retry never opens the login
	 * screen.
	 */
	public void onEvent(RetryEvent event) {
		if (App.userBean != null) {
			getData();
		}
	}

	/**
	 * 比价
	 *
	 */
	public void onEvent(InsuranceEvent event) {
		if ("1".equals(App.insuranceType)) {
			// A negative carItem asks for comparison; the compare button in InsuranceClearFragment
			// posts -1 together with its item list.
			if (event.carItem < 0) {
				if (loveCarBean == null) {
					ToastUtils.show("车辆信息为空，请添加车辆");
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("carId", loveCarBean.id);
					bundle.putString("businesscode", "13");
					bundle.putString("transrno", "1032");
					bundle.putString("transrno1", "1033");
					// The car's own region code; a car without one is compared under 430100.
					bundle.putString("cdptcde", TextUtils.isEmpty(loveCarBean.cdptcde) ? "430100" : loveCarBean.cdptcde);
					bundle.putString("tysflag", "0");
					bundle.putSerializable("list", event.list);
					SkipUtils.start(this, ParityActivity.class ,bundle);
				}
			} else {
				// Stores the chosen index and reloads, so the car is picked from a fresh list.
				carItem = event.carItem;
				getData();
			}
		}
	}

	/**
	 * Without a signed-in user it opens LoginActivity for a result, and onActivityResult calls
	 * back here on RESULT_OK.
	 */
	private void getData() {
		if (App.userBean == null) {
			SkipUtils.startForResult(InsuranceActivity.this, LoginActivity.class);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", App.userBean.id);
			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUserCar, new LoveCarResponse(),
					new LoadingCallBack(this) {
						@Override
						public <T> void onComplete(T t) {
							// A null result leaves every view as it was.
							if (t != null) {
								LoveCarResponse response = (LoveCarResponse) t;
								if (response.list != null) {
									loveCarList = response.list;
									if (loveCarList.size() > 0) {
										// carItem is the index of the most recent InsuranceEvent,
										// 0 until one arrives. A shorter list than before (a car
										// removed) shows the first car instead.
										if (carItem >= loveCarList.size()) {
											carItem = 0;
										}
										loveCarBean = loveCarList.get(carItem);
										setCarInfo();
										ll_carinfo.setVisibility(View.VISIBLE);
										rl_showcar.setVisibility(View.VISIBLE);
										tv_addcar.setVisibility(View.GONE);
									} else {
										loveCarBean = null;
										ll_carinfo.setVisibility(View.GONE);
										rl_showcar.setVisibility(View.GONE);
										tv_addcar.setVisibility(View.VISIBLE);
									}
								} else {
									// A missing list hides the car row but keeps the loveCarBean
									// chosen earlier.
									rl_showcar.setVisibility(View.GONE);
									tv_addcar.setVisibility(View.VISIBLE);
								}
							}

						}
					}));
			helper.addParams(map);
			sendRequest(helper);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.rl_down:
			// Started for a result so that, on RESULT_OK, the car list is reloaded.
			SkipUtils.startForResult(this, SelectCarBrandActivity.class);
			break;
		case R.id.rl_showcar:
			if (loveCarList != null) {
				pop = new InsurancePopup(this, loveCarList);
			}
			// pop keeps the popup built on an earlier click, and the list is only rebuilt when
			// loveCarList is non-null.
			pop.showShadow();
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rg_rich:
			if (fg_rich == null) {
				fg_rich = new InsuranceRichFragment();
			}
			newFG = fg_rich;
			break;
		case R.id.rg_common:
			if (fg_common == null) {
				fg_common = new InsuranceCommonFragment();
			}
			newFG = fg_common;
			break;
		case R.id.rg_selfe:
			if (fg_selfe == null) {
				fg_selfe = new InsuranceSelfeFragment();
			}
			newFG = fg_selfe;
			break;
		case R.id.rg_clear:
			if (fg_clear == null) {
				fg_clear = new InsuranceClearFragment();
			}
			newFG = fg_clear;
			break;
		}
		replaceFragment();
	}

	private void replaceFragment() {
		// Reselecting the shown tab does nothing. Otherwise the target is shown if already added,
		// or else added to R.id.fl, and the old one is hidden in the same transaction, so each
		// fragment keeps its state across switches.
		if (newFG != currentFG) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (newFG.isAdded()) {
				transaction.show(newFG);
			} else {
				transaction.add(R.id.fl, newFG);
			}
			transaction.hide(currentFG).commit();
			currentFG = newFG;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so the login screen and the brand picker both trigger a
		// reload on RESULT_OK.
		if (resultCode == RESULT_OK) {
			getData();
		}
	}

	/**
	 * 车辆信息赋值
	 */
	private void setCarInfo() {
		// InsuranceClearFragment reads this flag before comparing, and only "1" lets it post its
		// compare event.
		App.userBean.carInfoIsAll = loveCarBean.isAll;
		// With no image URL, im_car keeps whatever the previous car loaded.
		if (!TextUtils.isEmpty(loveCarBean.image)) {
			Picasso.with(this).load(loveCarBean.image)
					.resize(DensityUtils.dp2px(40.0), DensityUtils.dp2px(40.0))
					.placeholder(R.drawable.s_home_coupon_default_c).centerCrop().into(im_car);
		}
		tv_mycarname.setText(loveCarBean.name);
		tv_cartype.setText("车型车款：" + loveCarBean.model);
		tv_mileage.setText("里程：" + loveCarBean.length + "KM");
		tv_insurecar.setText("投保车辆: " + loveCarBean.name + " " + loveCarBean.model);
		tv_insurecity.setText("投保城市：" + loveCarBean.city);
		tv_claims.setText("理赔情况：" + getLiPei(loveCarBean.claim));

		// Any isBad value other than "0" or "1" leaves the previous text in place.
		if ("0".equals(loveCarBean.isBad)) {
			tv_bad.setText("是否违章： 没有违章");
		} else if ("1".equals(loveCarBean.isBad)) {
			tv_bad.setText("是否违章： 已违章");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before unregistering, so the comparison branch is off once this screen is gone.
		App.insuranceType = "2";
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Maps a claim code to its label. Null or empty becomes -1 and, like any code outside 0 to 6,
	 * gives an empty string; a non-numeric string makes parseInt throw NumberFormatException.
	 * Example: "2" gives the three-claims label.
	 */
	private static String getLiPei(String str) {
		int claimType = -1;
		if (!TextUtils.isEmpty(str) && str.length() > 0) {
			claimType = Integer.parseInt(str);
		}
		String claimText = "";
		switch (claimType) {
		case 0:
			claimText = "一年无理赔 ";
			break;
		case 1:
			claimText = "去年一到两次理赔";
			break;
		case 2:
			claimText = "去年三次理赔";
			break;
		case 3:
			claimText = "去年四次理赔";
			break;
		case 4:
			claimText = "去年五次及以上理赔";
			break;
		case 5:
			claimText = "连续两年无理赔 ";
			break;
		case 6:
			claimText = "连续二年及以上无理赔";
			break;
		}
		return claimText;
	}

}
