/*
 * Hosts the insurance screen: it loads the logged-in user's cars, shows the selected one in a
 * header panel, and swaps four plan fragments inside R.id.fl as the radio group changes. While its
 * view exists it listens on EventBus. A RetryEvent reloads the cars. An InsuranceEvent either
 * selects another car by index and reloads, or, when carItem is negative, opens ParityActivity
 * with the shown car's id and the child fragment's item list. Comparison depends on getData having
 * finished, since getData sets loveCarBean and, through setCarInfo, App.userBean.carInfoIsAll,
 * which InsuranceCommonFragment checks.
 */
package com.brameria.scar.ui.insurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseFragment;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.event.InsuranceEvent;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.AddCarPopup;
import com.brameria.scar.popup.InsurancePopup;
import com.brameria.scar.popup.MenuPopup;
import com.brameria.scar.popup.callback.MenuCallBack;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarBrandActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.LoveCarBean;
import com.brameria.scar.ui.mine.b.lovecar.response.LoveCarResponse;
import com.brameria.scar.ui.search.SearchHomeActivity;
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

public class InsuranceFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_leftImage)
	private ImageView titlebar_leftImage;

	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.titlebar_rightImage)
	private ImageView titlebar_rightImage;
	@ViewInject(R.id.tv_addcar)
	private TextView tv_addcar;

	/**
	 * currentFG is the child now shown in R.id.fl; newFG is the one the last radio check asked
	 * for, and replaceFragment swaps them.
	 */
	private Fragment currentFG, newFG;
	@ViewInject(R.id.rg_group)
	private RadioGroup rg_group;
	@ViewInject(R.id.rg_clear)
	private RadioButton rg_clear;
	@ViewInject(R.id.rg_common)
	private RadioButton rg_common;
	@ViewInject(R.id.rg_rich)
	private RadioButton rg_rich;
	@ViewInject(R.id.rg_selfe)
	private RadioButton rg_selfe;

	private MenuPopup menuPopup = null;
	/**
	 * Child fragments are created lazily and then kept, so returning to a tab shows the same
	 * instance with the rows it already loaded.
	 */
	private InsuranceClearFragment fg1_clear;
	private InsuranceCommonFragment fg2_common;
	private InsuranceRichFragment fg3_rich;
	private InsuranceSelfeFragment fg4_selfe;
	@ViewInject(R.id.im_car)
	private ImageView im_car;
	@ViewInject(R.id.tv_bad)
	private TextView tv_bad;
	@ViewInject(R.id.tv_claims)
	private TextView tv_claims;
	@ViewInject(R.id.tv_insurecity)
	private TextView tv_insurecity;
	@ViewInject(R.id.tv_insurecar)
	private TextView tv_insurecar;
	@ViewInject(R.id.tv_mycarname)
	private TextView tv_mycarname;
	@ViewInject(R.id.tv_mileage)
	private TextView tv_mileage;
	@ViewInject(R.id.tv_cartype)
	private TextView tv_cartype;
	@ViewInject(R.id.rl_down)
	private RelativeLayout rl_down;
	@ViewInject(R.id.rl_showcar)
	private RelativeLayout rl_showcar;
	@ViewInject(R.id.tv_car_info)
	private TextView tv_car_info;
	@ViewInject(R.id.ll_carinfo)
	private LinearLayout ll_carinfo;
	private AddCarPopup addCarPopup;
	/**
	 * Cars from the latest user-car response; the car popup shows them and carItem indexes into
	 * them.
	 */
	private ArrayList<LoveCarBean> list;
	/**
	 * The car currently shown, or null when the user has none; a comparison request needs it
	 * non-null.
	 */
	private LoveCarBean loveCarBean;
	/**
	 * Index of the shown car, set from an InsuranceEvent and kept across reloads.
	 */
	private int carItem;

	private InsurancePopup pop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.s_ui_insurance_platform, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}

	private void init() {
		// Marks this screen as active so InsuranceEvents are acted on only while it exists.
		// onDestroyView resets the value to "" and undoes the registration, so each view
		// registers once.
		App.insuranceType = "2";
		EventBus.getDefault().register(this);
		titlebar_rightImage.setImageResource(R.drawable.s_titlebar_menu);
		titlebar_left.setVisibility(View.GONE);
		fg1_clear = new InsuranceClearFragment();
		currentFG = fg1_clear;
		// The first child goes in through replace; later switches add, show and hide instead, so
		// earlier children keep their views.
		getFragmentManager().beginTransaction().replace(R.id.fl, currentFG).commit();

		rl_down.setOnClickListener(this);
		rl_showcar.setOnClickListener(this);
		rl_showcar.setVisibility(View.GONE);
		tv_addcar.setVisibility(View.VISIBLE);
		titlebar_right.setOnClickListener(this);

		rg_group.setOnCheckedChangeListener(this);
		getData();
	}

	/**
	 * Reloads only for a logged-in user, because getData with no user opens the login screen
	 * instead.
	 */
	public void onEvent(RetryEvent event) {
		if (App.userBean != null) {
			getData();
		}
	}

	public void onEvent(InsuranceEvent event) {
		if ("2".equals(App.insuranceType)){
			// A negative carItem, as posted by the compare button in InsuranceCommonFragment, asks
			// for comparison for the shown car; any other value picks a car by index and reloads.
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
					// The item list built by the child fragment is passed on unchanged.
					bundle.putSerializable("list", event.list);
					SkipUtils.start(getActivity(), ParityActivity.class, bundle);
				}
			} else {
				carItem = event.carItem;
				getData();
			}
		}
	}

	/**
	 * Without a logged-in user this opens LoginActivity and sends nothing; otherwise it asks for
	 * the user's cars by user id and fills the car panel from the result.
	 */
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		if (App.userBean == null) {
			SkipUtils.start(getActivity(), LoginActivity.class);
		} else {
			map.put("userId", App.userBean.id);
			XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectUserCar, new LoveCarResponse(),
					new LoadingCallBack(getActivity()) {
						@Override
						public <T> void onComplete(T t) {
							if (t != null) {
								LoveCarResponse response = (LoveCarResponse) t;
								if (response.list != null) {
									list = response.list;
									if (list.size() > 0) {
										// carItem keeps its value across reloads; a shorter list
										// (a car removed) shows the first car instead.
										if (carItem >= list.size()) carItem = 0;
										loveCarBean = list.get(carItem);
										setCarInfo();
										ll_carinfo.setVisibility(View.VISIBLE);
										rl_showcar.setVisibility(View.VISIBLE);
										tv_addcar.setVisibility(View.GONE);
									} else {
										// No car left: nothing is selected and adding one is offered.
										loveCarBean = null;
										ll_carinfo.setVisibility(View.GONE);
										rl_showcar.setVisibility(View.GONE);
										tv_addcar.setVisibility(View.VISIBLE);
									}
								} else {
									// A null list hides the car switcher but leaves loveCarBean
									// and ll_carinfo as they were, so the last shown car still
									// answers comparison requests.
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
			case R.id.titlebar_right:
				// Both popups are built on first use and then reused.
				if (menuPopup == null) {
					menuPopup = new MenuPopup(getActivity(), new MenuCallBack() {

						@Override
						public void service() {
						}

						@Override
						public void search() {
							SkipUtils.start(getActivity(), SearchHomeActivity.class);
						}

						@Override
						public void addCar() {
							if (addCarPopup == null) {
								addCarPopup = new AddCarPopup(getActivity());
							}
							addCarPopup.showView();
						}
					});
				}
				menuPopup.showView();
				break;
			case R.id.rl_down:
				SkipUtils.startForResult(getActivity(), SelectCarBrandActivity.class);
				break;
			case R.id.rl_showcar:
				// Once cars have loaded, each tap builds a new popup from the current list; before
				// that, the popup built earlier is shown again.
				if (list != null)
					pop = new InsurancePopup(getActivity(), list);
				pop.showShadow();
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rg_clear:
				if (null == fg1_clear) {
					fg1_clear = new InsuranceClearFragment();
				}
				newFG = fg1_clear;
				break;
			case R.id.rg_common:
				if (null == fg2_common) {
					fg2_common = new InsuranceCommonFragment();
				}
				newFG = fg2_common;
				break;
			case R.id.rg_rich:
				if (null == fg3_rich) {
					fg3_rich = new InsuranceRichFragment();
				}
				newFG = fg3_rich;
				break;
			case R.id.rg_selfe:
				if (null == fg4_selfe) {
					fg4_selfe = new InsuranceSelfeFragment();
				}
				newFG = fg4_selfe;
				break;
		}
		replaceFragment();
	}

	/**
	 * Example: going from clear to common adds common, which is not yet added, and hides clear;
	 * going back shows clear, already added, and hides common. Picking the tab already shown skips
	 * the transaction.
	 */
	private void replaceFragment() {
		if (newFG != currentFG) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if (!newFG.isAdded()) {
				transaction.add(R.id.fl, newFG);
			} else {
				transaction.show(newFG);
			}
			transaction.hide(currentFG).commit();
			currentFG = newFG;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		App.insuranceType = "";
	}

	/**
	 * Copies the car's isAll into App.userBean.carInfoIsAll, which InsuranceCommonFragment checks
	 * before allowing comparison, then fills the panel. The image is resized to 40 dp square and
	 * center-cropped, with a placeholder while it loads.
	 */
	private void setCarInfo() {
		App.userBean.carInfoIsAll = loveCarBean.isAll;
		Picasso.with(getActivity()).load(loveCarBean.image).resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
				.placeholder(R.drawable.s_home_coupon_default_c).centerCrop().into(im_car);
		tv_mycarname.setText(loveCarBean.name);
		tv_cartype.setText("车型车款：" + loveCarBean.model);
		tv_mileage.setText("里程：" + loveCarBean.length + "KM");
		tv_insurecar.setText("投保车辆: " + loveCarBean.name + " " + loveCarBean.model);
		tv_insurecity.setText("投保城市：" + loveCarBean.city);
		tv_claims.setText("理赔情况：" + getLiPei(loveCarBean.claim));
		// An isBad other than "0" or "1" leaves tv_bad with its text from the previous car or from
		// the layout.
		if ("0".equals(loveCarBean.isBad))
			tv_bad.setText("是否违章： " + "没有违章");
		else if ("1".equals(loveCarBean.isBad))
			tv_bad.setText("是否违章： " + "已违章");
	}

	/**
	 * Turns a claim code into its label. A null or empty string gives -1 and so ""; "0" to "6"
	 * each pick a label, e.g. "3" selects case 3; any other integer also yields "". A string that
	 * is not an integer makes Integer.parseInt throw NumberFormatException.
	 */
	private static String getLiPei(String str) {
		int type = -1;
		if (TextUtils.isEmpty(str) || str.length() <= 0)
			type = -1;
		else
			type = Integer.parseInt(str);
		String strCodeName = "";
		switch (type) {
			case 0:
				strCodeName = "一年无理赔 ";
				break;
			case 1:
				strCodeName = "去年一到两次理赔";
				break;
			case 2:
				strCodeName = "去年三次理赔";
				break;
			case 3:
				strCodeName = "去年四次理赔";
				break;
			case 4:
				strCodeName = "去年五次及以上理赔";
				break;
			case 5:
				strCodeName = "连续两年无理赔 ";
				break;
			case 6:
				strCodeName = "连续二年及以上无理赔";
				break;
		}
		return strCodeName;
	}

}
