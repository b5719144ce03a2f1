/*
 * Lets the user edit a saved car and send the changes to the server. Intent extras fill a 16-slot
 * string array, ed_list, in this order: a scanned vehicle list, then a stored car, then a scan
 * result. The fixed header widgets are filled from the stored car. EditCarAdapter shows one
 * labeled EditText per slot and records each one in editeViews, and on submit getData reads them
 * back into ed_list and posts them together with the header fields. Picker screens are started for
 * a result, and their replies are routed by result code in onActivityResult.
 */
package com.brameria.scar.ui.mine.b.lovecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.SelectDatePopup;
import com.brameria.scar.popup.callback.SelectDateCallBack;
import com.brameria.scar.ui.mine.b.lovecar.bean.LoveCarBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.ScanBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.ScanTwoBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.TestBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.VehicleBean;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCarActivity extends BaseActivity implements View.OnClickListener {
	/** = 1选择车主牌品牌   **/
	public static final int INR_SELECT_CAR_BRAND = 1;
	/** = 2选择投保城市   **/
	public static final int CHOISE_PROVINCE = 2;
	/** = 3选择车牌城市   **/
	public static final int CHOISE_CAR_CITY = 3;
	/** = 4选择车牌地区   **/
	public static final int CHOISE_CAR_AREA = 4;
	/** = 5选择理赔情况   **/
	public static final int INDEMNIFY = 5;

	@ViewInject(R.id.ll_cartype)private LinearLayout ll_cartype;
	@ViewInject(R.id.tv_cartype)private TextView tv_cartype;//车型
	@ViewInject(R.id.tv_numcity)private TextView tv_numcity;//车牌号市
	@ViewInject(R.id.tv_numword)private TextView tv_numword;//车牌号地区
	@ViewInject(R.id.titlebar_left)private View titlebar_left;
	@ViewInject(R.id.ll_time_star)private LinearLayout ll_time_star;
	@ViewInject(R.id.ll_time_off)private LinearLayout ll_time_off;
	@ViewInject(R.id.tv_time_star)private TextView tv_time_star;//交强险时间
	@ViewInject(R.id.tv_time_off)private TextView tv_time_off;//商业险时间
	@ViewInject(R.id.rb_yes)private RadioButton rb_yes;//改装否
	@ViewInject(R.id.rb_no)private RadioButton rb_no;//改装否
	@ViewInject(R.id.tv_indemnify)private TextView tv_indemnify;//理赔情况
	@ViewInject(R.id.ed_num)private EditText ed_num;//车牌号
	@ViewInject(R.id.tv_insurecity)private TextView tv_insurecity;//投保城市
	@ViewInject(R.id.ll_city)private LinearLayout ll_city;//投保城市
	@ViewInject(R.id.ll_indemnify)private LinearLayout ll_indemnify;
	@ViewInject(R.id.lv)private ShowListView lv;
	@ViewInject(R.id.tv_sure)private TextView tv_sure;
	
	/**
	 * Set to true just before the brand picker starts; because it is static, it is shared by every
	 * instance and stays set after this screen closes.
	 */
	public static boolean BL_SELECT_CAR_BRAND;
	public static String carBrand;
	private ScanBean scanBean;
	private EditCarAdapter editCarAdapter;
	private int isBad;//是否改装
	/**
	 * Static, so the id and model from one stored car stay for the next EditCarActivity until a
	 * new loveCarBean replaces them; submit refuses to send while either one is empty.
	 */
	public static String id;//爱车id
	public static String pcarId;//汽车车款
	/**
	 * Sent unchanged, and it stays "0" unless a stored car supplies another value.
	 */
	private String length = "0";//里程
	private int isDefault;//是否默认
	private SelectDatePopup date1Popup;/**时间段选择 */
	private SelectDatePopup date2Popup;/**时间段选择 */
	private LoveCarBean loveCarBean;
	/**
	 * Holds one TestBean per ed_list slot, built in init; getView stores each row's EditText here
	 * so getData can read what the user typed.
	 */
	private List<TestBean> editeViews = new ArrayList<TestBean>();
	/**
	 * Slot i belongs to label list[i]; for example, slot 0 is the engine number and slot 15 the
	 * model code. init starts every slot as "".
	 */
	private String[] ed_list;
	private String[] list = new String[]{"发动机号","车架号","品牌型号","车主名字","车型描述","品牌名称",
			"车型名称","车系名称","车型种类","核定载客人数","上市年份","新车购置价","排气量","整备质量",
			"载重量","车型代码",};
	
	/**
	 * Holds each index as a string, "0" to "15"; getView enables a row when send_list[position]
	 * equals that position's own digits.
	 */
	private String[] send_list = new String[]{"0","1","2","3","4","5","6","7",
			"8","9","10","11","12","13","14","15",};
	/**
	 * Claim code in the form getLiPei decodes, "0" to "6"; it is sent as "claim", while
	 * tv_indemnify only shows its label.
	 */
	private String claim;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_mine_b_lovecar_editcar);
		ViewUtils.inject(this);
		init();
		
	}
	/**
	 * Order matters: scan-list vehicle fields are written first, setLoveCarBean then overwrites
	 * all 16 slots, and setShowScanBean overwrites slots 0, 2, 3 and 8 where the scan has values;
	 * the adapter is attached last so getView sees the final ed_list.
	 */
	private void init() {
		ed_list = new String[list.length];
		for (int i = 0; i < ed_list.length; i++) {
			ed_list[i] = "";
			TestBean editView = new TestBean();
			editeViews.add(editView);
		}
		
		// Any exception while reading scanTwoBean is caught and printed; the finally block still
		// loads the other extras and wires the views.
		try {
			ScanTwoBean scanTwoBean = (ScanTwoBean) getIntent().getSerializableExtra("scanTwoBean");
			if (scanTwoBean!=null) {
				if (scanTwoBean.vehicleList !=null&&scanTwoBean.vehicleList.size()>0) {
					// Only the first vehicle in the list is used.
					setVehicleBean(scanTwoBean.vehicleList.get(0));
				}
			}
			LogUtils.i("scanTwoBeanSize ===="+scanTwoBean.vehicleList.size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loveCarBean = (LoveCarBean) getIntent().getSerializableExtra("loveCarBean");
			scanBean = (ScanBean) getIntent().getSerializableExtra("scanBean");
			// setLoveCarBean runs before setShowScanBean so that non-empty scanned values win;
			// setShowLoveCarBean then fills the header widgets.
			if (loveCarBean!=null) {
				setLoveCarBean();
			}
			if (scanBean!=null) {
				setShowScanBean();
			}
			if (loveCarBean!=null) {
				setShowLoveCarBean();
			}
			
			editCarAdapter = new EditCarAdapter();
			lv.setAdapter(editCarAdapter);
			
			
			titlebar_left.setOnClickListener(this);
			ll_cartype.setOnClickListener(this);
			tv_numcity.setOnClickListener(this);
			ll_time_star.setOnClickListener(this);
			ll_time_off.setOnClickListener(this);
			tv_numcity.setOnClickListener(this);
			tv_numword.setOnClickListener(this);
			rb_yes.setOnClickListener(this);
			rb_no.setOnClickListener(this);
			tv_insurecity.setOnClickListener(this);
			ll_indemnify.setOnClickListener(this);
			tv_sure.setOnClickListener(this);
		
		}
		
		
		
		
	}

	/**
	 * Copies id, pcarId, length and isDefault into fields that getData sends unchanged. The plate
	 * is split only when it is longer than 3 chars: "AB12345" gives city "A", area "B" and number
	 * "12345", and the three widgets are then made non-clickable.
	 */
	private void setShowLoveCarBean() {
		id = loveCarBean.id;//爱车id
		pcarId = loveCarBean.PcarId;//汽车车款
		length = loveCarBean.length;//里程
		isDefault = loveCarBean.isDefault;//是否默认
		if (!TextUtils.isEmpty(loveCarBean.carNo) && loveCarBean.carNo.length()>3) {
			tv_numcity.setText(loveCarBean.carNo.substring(0, 1));//车牌号市
			tv_numword.setText(loveCarBean.carNo.substring(1, 2));//车牌号地区
			ed_num.setText(loveCarBean.carNo.substring(2, loveCarBean.carNo.length()));//车牌号
			tv_numword.setClickable(false);
			tv_numcity.setClickable(false);
			ed_num.setClickable(false);
		}
		tv_time_star.setText(loveCarBean.jiaoEnd);//交强险时间
		tv_time_off.setText(loveCarBean.shangEnd);//商业险时间
		
		// isBad keeps its previous value when the stored value is neither "0" nor "1".
		if ("0".equals(loveCarBean.isBad)) {
			isBad = 0;
			rb_no.setChecked(true);
		} else if ("1".equals(loveCarBean.isBad)) {
			isBad = 1;
			rb_yes.setChecked(true);
		}
		// Keeps the raw code for sending; getLiPei turns it into the label that is shown.
		claim = loveCarBean.claim;
		tv_indemnify.setText(getLiPei(loveCarBean.claim));//理赔情况
		tv_insurecity.setText(loveCarBean.city);//投保城市
		// The car type is shown only when both name and model are present, joined by a space.
		if (!TextUtils.isEmpty(loveCarBean.name)&&!TextUtils.isEmpty(loveCarBean.model)) {
			tv_cartype.setText(loveCarBean.name +" " +loveCarBean.model);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in a fixed order and stop at the first empty value with a toast; getData
		// sends the request only when all of them pass. For the claim, only its label text is
		// checked.
		case R.id.tv_sure:
			if (TextUtils.isEmpty(id)) {
				ToastUtils.show("爱车id为空");
				return;
			}
			if (TextUtils.isEmpty(pcarId)) {
				ToastUtils.show("汽车车款为空");
				return;
			}
			if (TextUtils.isEmpty(length)) {
				ToastUtils.show("里程为空");
				return;
			}
			if (TextUtils.isEmpty(ed_num.getText().toString().trim())) {
				ToastUtils.show("车牌号为空");
				return;
			}
			if (TextUtils.isEmpty(tv_time_star.getText().toString())) {
				ToastUtils.show("交强险到期时间为空");
				return;
			}
			if (TextUtils.isEmpty(tv_time_off.getText().toString())) {
				ToastUtils.show("商业险到期时间为空");
				return;
			}
			if (TextUtils.isEmpty(tv_indemnify.getText().toString())) {
				ToastUtils.show("理赔情况为空 ");
				return;
			}
			
			if (TextUtils.isEmpty(tv_insurecity.getText().toString())) {
				ToastUtils.show("投保城市为空");
				return;
			}
			
			getData();
			
			break;
		case R.id.titlebar_left:
			finish();
			break;
		
		// Each picker is started for a result, and its reply is handled in onActivityResult.
		case R.id.tv_insurecity:
			SkipUtils.startForResult(this, ChoiseProvinceActivity.class, CHOISE_PROVINCE);
			break;
		case R.id.ll_cartype:
			BL_SELECT_CAR_BRAND = true;
			SkipUtils.startForResult(this, SelectCarBrandActivity.class, INR_SELECT_CAR_BRAND);
			break;
		case R.id.tv_numcity:
			SkipUtils.startForResult(this, ChoiseCarCityActivity.class, CHOISE_CAR_CITY);
			break;
		case R.id.tv_numword:
			SkipUtils.startForResult(this, ChoiseCarAreaActivity.class, CHOISE_CAR_AREA);
			break;
		case R.id.ll_time_star://交强险时间
			// The popup is built on the first tap, seeded with the date shown at that moment;
			// later taps reuse it, and it writes the chosen date back into tv_time_star.
			if (date1Popup ==null) {
				date1Popup = new SelectDatePopup(this, new SelectDateCallBack() {
					@Override
					public void onCommit(String date) {
						tv_time_star.setText(date);
					}
				}, tv_time_star.getText().toString());
			}
			date1Popup.showView();
			break;
		case R.id.ll_time_off:
			if (date2Popup ==null) {
				date2Popup = new SelectDatePopup(this, new SelectDateCallBack() {
					@Override
					public void onCommit(String date) {
						tv_time_off.setText(date);
					}
				}, tv_time_off.getText().toString());
			}
			date2Popup.showView();
			break;
		// The radio buttons only set isBad: 0 means no, 1 means yes.
		case R.id.rb_no:
			isBad = 0;
			break;
		case R.id.rb_yes:
			isBad = 1;
			break;
		case R.id.ll_indemnify://理赔情况
			SkipUtils.startForResult(this, IndemnifyActivity.class, INDEMNIFY);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so each case matches the result code the
		// returning screen set. RESULT_OK (-1) is taken as the brand picker's reply and shows the
		// static carBrand. The spaces added around plate parts are removed by trim when getData
		// builds carNo.
		switch (resultCode) {
		case RESULT_OK:
			tv_cartype.setText(carBrand);
			break;

		case CHOISE_PROVINCE:
			tv_insurecity.setText(data.getStringExtra("city") + " ");
			break;
			
		case CHOISE_CAR_CITY:
			tv_numcity.setText(data.getStringExtra("carCity") + " ");
			break;
		case CHOISE_CAR_AREA:
			tv_numword.setText(" " + data.getStringExtra("carArea") +" ");
			break;
			
		case INDEMNIFY:
			// claim starts as the stored car's code and is replaced here by the new choice.
			claim = data.getStringExtra("claimInt");
			tv_indemnify.setText(data.getStringExtra("claim") + " ");
			break;
		
		}
	}
	/**
	 * Copies each recorded EditText's text back into ed_list, replacing the seeded values, then
	 * builds the form and posts it to user_updateUserCar. All 16 slots must have their EditText
	 * stored by getView before this runs.
	 */
	private void getData() {
		for (int i = 0; i < editeViews.size(); i++) {
			TestBean testBean = editeViews.get(i);
			ed_list[i] = testBean.edit.getText().toString().trim();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("UuserId", App.userBean.id);
		map.put("id", id);
		map.put("pcarId", pcarId);
		map.put("length", length);
		map.put("isBad", isBad + "");
		map.put("isDefault", isDefault + "");
		// carNo joins the trimmed city, area and number; for example, "A", "B" and "12345" give
		// "AB12345", the same format setShowLoveCarBean splits.
		map.put("carNo", tv_numcity.getText().toString().trim() + tv_numword.getText().toString().trim() + ed_num.getText().toString().trim());
		map.put("jiaoEnd", tv_time_star.getText().toString());
		map.put("shangEnd", tv_time_off.getText().toString());
		map.put("claim", claim);
		map.put("city", tv_insurecity.getText().toString());
		
		// Slots are mapped to keys by the labels in list, not by key order; for example, slot 15
		// goes to cvehiclecode and slot 11 to nvehicleprice.
		map.put("cengno", ed_list[0]);//发动机号
		map.put("cvhlfrm", ed_list[1]);//车架号
		map.put("cbrndcde", ed_list[2]);//品牌型号
		map.put("cvehiclecode", ed_list[15]);//车型代码
		map.put("cmodeldesc", ed_list[4]);//车型描述
		map.put("cvehiclebrand", ed_list[5]);//品牌名称
		map.put("cvehiclename", ed_list[6]);//车型名称
		map.put("cvehiclefamily", ed_list[7]);//车系名称
		map.put("cimportflag", ed_list[8]);//车型种类
		map.put("nlimitloadperson", ed_list[9]);//核定载客人数
		map.put("cextmsr", ed_list[12]);//排气量
		map.put("nvehicleprice", ed_list[11]);//新车购置价
		map.put("cdrvowner", ed_list[3]);//车主名字
		map.put("cmarkettimestamp", ed_list[10]);//上市年份
		map.put("cwholeweight", ed_list[13]);//整备质量
		map.put("nvehicletonnage", ed_list[14]);//载重量
		
		
		
		
		
		
		// On a non-null reply it posts a RetryEvent on the default EventBus, returns RESULT_OK and
		// closes; on a null reply the screen stays open.
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_updateUserCar, new LoadingCallBack(this) {
			@Override
			public <T> void onComplete(T t) {
				if (t != null) {
					EventBus.getDefault().post(new RetryEvent());
					EditCarActivity.this.setResult(RESULT_OK);
					EditCarActivity.this.finish();
				}
				
			}
		}));
		xUtilsHelper.addParams(map);
		sendRequest(xUtilsHelper);
	}
	
	/**
	 * 扫描得到的数据
	 */
	private void setShowScanBean() {
		// Splits PlateNo the same way as a stored plate: first char city, second area, the rest
		// the number.
		if (!TextUtils.isEmpty(scanBean.PlateNo)) {
			tv_numword.setText(scanBean.PlateNo.substring(1, 2));//车牌号地区
			tv_numcity.setText(scanBean.PlateNo.substring(0, 1));//车牌号市
			ed_num.setText(scanBean.PlateNo.substring(2, scanBean.PlateNo.length()));//车牌号
			tv_numword.setClickable(false);
			tv_numcity.setClickable(false);
			ed_num.setClickable(false);
		}
		
		// Each scanned field replaces its slot only when it is non-empty, so otherwise the stored
		// value in that slot is kept.
		if (!TextUtils.isEmpty(scanBean.VehicleType)) {
			ed_list[8]= scanBean.VehicleType;//车型种类
		}
		
		if (!TextUtils.isEmpty(scanBean.CustomerName))//车主名字
			ed_list[3]= scanBean.CustomerName;
		if (!TextUtils.isEmpty(scanBean.VehicleModels))//品牌型号
			ed_list[2]= scanBean.VehicleModels;
		if (!TextUtils.isEmpty(scanBean.EngineNo))//发动机号
			ed_list[0]=scanBean.EngineNo;
		
	}
	/** 组装发送选择车型得到的数据 */
	private void setVehicleBean(VehicleBean vehicleBean) {
		if (!TextUtils.isEmpty(vehicleBean.engineDesc))//排气量
			ed_list[12]=vehicleBean.engineDesc; 
		if (!TextUtils.isEmpty(vehicleBean.familyName))//车系名称
			ed_list[7]=vehicleBean.familyName; 
		if (!TextUtils.isEmpty(vehicleBean.vehicleName))//车型名称
			ed_list[6]=vehicleBean.vehicleName; 
		if (!TextUtils.isEmpty(vehicleBean.brandName))//品牌名称
			ed_list[5]=vehicleBean.brandName; 
		if (!TextUtils.isEmpty(vehicleBean.marketDate))//上市年份
			ed_list[10] = vehicleBean.marketDate;
	}
	/** 组装爱车对象发送数据 */
	private void setLoveCarBean() {
		ed_list[0] = loveCarBean.cengno;//发动机号
		ed_list[1] = loveCarBean.cvhlfrm;//车架号
		ed_list[2] = loveCarBean.cbrndcde;//品牌型号
		ed_list[3] = loveCarBean.cdrvowner;//车主名字
		ed_list[4] = loveCarBean.cmodeldesc;//车型描述
		ed_list[5] = loveCarBean.cvehiclebrand;//品牌名称
		ed_list[6] = loveCarBean.cvehiclename;//车型名称
		ed_list[7] = loveCarBean.cvehiclefamily;//车系名称
		ed_list[8] = loveCarBean.cimportflag;//车型种类
		ed_list[9] = loveCarBean.nlimitloadperson;//核定载客人数
		ed_list[10] = loveCarBean.cmarkettimestamp;//上市年份
		ed_list[11] = loveCarBean.nvehicleprice;//新车购置价
		ed_list[12] = loveCarBean.cextmsr;//排气量
		ed_list[13] = loveCarBean.cwholeweight;//整备质量
		ed_list[14] = loveCarBean.nvehicletonnage;//载重量
		ed_list[15] = loveCarBean.cvehiclecode;//车型代码
	}
	
	/**
	 * A null or empty claim gives -1 and so returns "", as does any code outside 0..6; for
	 * example, "3" maps to the fourth option. A non-numeric claim makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private static String getLiPei(String claim) {
		int claimInt = -1;
		if (!TextUtils.isEmpty(claim) && claim.length()>0) {
			claimInt = Integer.parseInt(claim);
		}
		
		String claimStr = "";
		switch (claimInt) {
		case 0:
			claimStr = "一年无理赔 ";
			break;
		case 1:
			claimStr = "去年一到两次理赔";
			break;
		case 2:
			claimStr = "去年三次理赔";
			break;
		case 3:
			claimStr = "去年四次理赔";
			break;
		case 4:
			claimStr = "去年五次及以上理赔";
			break;
		case 5:
			claimStr = "连续两年无理赔 ";
			break;
		case 6:
			claimStr = "连续二年及以上无理赔";
			break;
		}
		return claimStr;
	}
	
	/**
	 * Builds one row per label in list; getView binds the label, the EditText and whether it can
	 * be edited.
	 */
	private class EditCarAdapter extends MyAdapter {
		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String name = list[position];
			ViewHolder holder;
			// A new row's EditText gets its ed_list text, and it is recorded in editeViews only if
			// that slot has none yet, so getData reads the first EditText inflated for each
			// position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(EditCarActivity.this, R.layout.s_item_mine_b_lovecar_editcar, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_name);
				holder.ed = (EditText) convertView.findViewById(R.id.ed);
				holder.ed.setText(ed_list[position]);
				LogUtils.i(position+">>>"+ed_list[position]);
				if (editeViews.get(position).edit ==null) {
					editeViews.get(position).edit = holder.ed;
				}
				convertView.setTag(holder);
			} else {
				// A recycled row keeps its EditText's current text in the enabled branch; only the
				// label and the enabled state are set again.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(name);
			// For example, row 3 compares "3" with send_list[3]; on a match the row is editable,
			// and otherwise its text is reset from ed_list and editing is turned off.
			if ((position+"").equals(send_list[position])) {
				holder.ed.setEnabled(true);
			} else {
				holder.ed.setText(ed_list[position]);
				LogUtils.i(position+">>>"+ed_list[position]);
				holder.ed.setEnabled(false);
			}
			
			return convertView;
		}
	}
	private class ViewHolder {
		TextView tv;
		EditText ed;
	}
	
	
}
