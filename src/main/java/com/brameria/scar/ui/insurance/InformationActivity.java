/*
 * Collects policy-holder, insured-person and car-owner details for the order whose number arrives
 * as the "corderno" intent extra. Gender codes are set as soon as the radio buttons are tapped.
 * Document-type codes are read from the three spinners only when the confirm button calls getData.
 * getData checks the required fields in a fixed order, builds the request map and posts it to
 * safe_carSafeCheck. The server's message is shown as a toast, and unless its error value is "-1"
 * the screen opens ShowInfomationActivity with the same order number.
 */
package com.brameria.scar.ui.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.insurance.baen.InfomationBean;
import com.brameria.scar.ui.insurance.response.InformationResponse;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @描述 <p>填写投保资料。</p>
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_sure)
	private TextView tv_sure;
	@ViewInject(R.id.ed_carowner)
	private EditText ed_carowner;
	@ViewInject(R.id.ed_name)
	private EditText ed_name;
	@ViewInject(R.id.ed_document_num)
	private EditText ed_document_num;
	@ViewInject(R.id.ed_phonenum)
	private EditText ed_phonenum;
	@ViewInject(R.id.ed_address)
	private EditText ed_address;
	@ViewInject(R.id.ed_mailbox)
	private EditText ed_mailbox;
	@ViewInject(R.id.ed_b_name)
	private EditText ed_b_name;
	@ViewInject(R.id.ed_b_document_num)
	private EditText ed_b_document_num;
	@ViewInject(R.id.ed_b_phonenum)
	private EditText ed_b_phonenum;
	@ViewInject(R.id.ed_b_address)
	private EditText ed_b_address;
	@ViewInject(R.id.ed_b_mailbox)
	private EditText ed_b_mailbox;
	@ViewInject(R.id.ed_caddress)
	private EditText ed_caddress;
	@ViewInject(R.id.ed_b_owner_num)
	private EditText ed_b_owner_num;
	@ViewInject(R.id.sp_lx1)
	private Spinner sp_lx1;
	@ViewInject(R.id.sp_lx2)
	private Spinner sp_lx2;
	@ViewInject(R.id.sp_lx3)
	private Spinner sp_lx3;
	@ViewInject(R.id.rb_man)
	private RadioButton rb_man;
	@ViewInject(R.id.rb_woman)
	private RadioButton rb_woman;
	@ViewInject(R.id.rb_b_man)
	private RadioButton rb_b_man;
	@ViewInject(R.id.rb_b_woman)
	private RadioButton rb_b_woman;

	/**
	 * Order number from the launching intent. It is checked in init and sent both in the request
	 * and to the next screen.
	 */
	private String corderno;
	/**
	 * Document type codes come from getLX: 01 identity card, 04 passport, 06 officer's card, 08
	 * other.
	 */
	private String zjlx1 = "01";// 1投保人2被保人3车主身份证件类型
	/**
	 * zjlx1 to zjlx3 are all overwritten by getLX at each submit, so these defaults never reach
	 * the request.
	 */
	private String zjlx2 = "01";
	private String zjlx3 = "01";
	/**
	 * The man buttons set "1061" and the woman buttons set "1062". The default matches man, so
	 * "1061" is sent if neither button is tapped.
	 */
	private String xb1 = "1061";// 1投保人2被保人性别
	private String xb2 = "1061";

	/**
	 * Rebuilt on every valid submit; only getData uses it.
	 */
	private Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_insurance_information);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		corderno = getIntent().getStringExtra("corderno");
		// An order number is required; without one the screen closes and shows a toast.
		if (TextUtils.isEmpty(corderno)) {
			finish();
			ToastUtils.show("订单号为空");
		}
		titlebar_left.setOnClickListener(this);
		tv_sure.setOnClickListener(this);

		// Radio taps update xb1 and xb2 straight away through onClick; they are not read at
		// submit.
		rb_man.setOnClickListener(this);
		rb_woman.setOnClickListener(this);
		rb_b_man.setOnClickListener(this);
		rb_b_woman.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.tv_sure:
			getData();
			break;
		case R.id.rb_man:
			xb1 = "1061";
			break;
		case R.id.rb_woman:
			xb1 = "1062";
			break;
		case R.id.rb_b_man:
			xb2 = "1061";
			break;
		case R.id.rb_b_woman:
			xb2 = "1062";
			break;

		default:
			break;
		}
	}

	private void getData() {
		// Spinner labels become codes here; for example, "护照" gives "04". A label getLX does not
		// know gives an empty string.
		zjlx1 = getLX(sp_lx1.getSelectedItem().toString());
		zjlx2 = getLX(sp_lx2.getSelectedItem().toString());
		zjlx3 = getLX(sp_lx3.getSelectedItem().toString());

		String cdrvowner = ed_carowner.getText().toString().trim();

		String cappname = ed_name.getText().toString().trim();
		String cappidentno = ed_document_num.getText().toString().trim();
		String capptel = ed_phonenum.getText().toString().trim();
		String cappaddr = ed_address.getText().toString().trim();
		String cappemail = ed_mailbox.getText().toString().trim();

		String cinsrntname = ed_b_name.getText().toString().trim();
		String cinsrntidentno = ed_b_document_num.getText().toString().trim();
		String cinsrnttel = ed_b_phonenum.getText().toString().trim();
		String cinsrntaddr = ed_b_address.getText().toString().trim();
		String cinsrntemail = ed_b_mailbox.getText().toString().trim();

		String caddress = ed_caddress.getText().toString().trim();
		String cidentno = ed_b_owner_num.getText().toString().trim();

		// Checks run from top to bottom and stop at the first empty field, so the user sees one
		// message at a time. The car owner's name is checked first, and the owner's document
		// number last, after the delivery address.
		if (TextUtils.isEmpty(cdrvowner)) {
			ToastUtils.show("车主姓名不可为空");
		} else if (TextUtils.isEmpty(cappname)) {
			ToastUtils.show("投保人姓名不可为空");
		} else if (TextUtils.isEmpty(cappidentno)) {
			ToastUtils.show("投保人证件号不可为空");
		} else if (TextUtils.isEmpty(capptel)) {
			ToastUtils.show("投保人联系电话不可为空");
		} else if (TextUtils.isEmpty(cappaddr)) {
			ToastUtils.show("投保人地址不可为空");
		} else if (TextUtils.isEmpty(cappemail)) {
			ToastUtils.show("投保人邮箱不可为空");
		} else if (TextUtils.isEmpty(cinsrntname)) {
			ToastUtils.show("被保险人姓名不可为空");
		} else if (TextUtils.isEmpty(cinsrntidentno)) {
			ToastUtils.show("被保人证件号不可为空");
		} else if (TextUtils.isEmpty(cinsrnttel)) {
			ToastUtils.show("被保险人联系电话不可为空");
		} else if (TextUtils.isEmpty(cinsrntaddr)) {
			ToastUtils.show("被保险人地址不可为空");
		} else if (TextUtils.isEmpty(cinsrntemail)) {
			ToastUtils.show("被保险人邮箱不可为空");
		} else if (TextUtils.isEmpty(caddress)) {
			ToastUtils.show("配送地址不可为空");
		} else if (TextUtils.isEmpty(cidentno)) {
			ToastUtils.show("车主证件号不可为空");
		} else {
			// Keys are the server's field names. The applicant uses xb1 and zjlx1, the insured
			// uses xb2 and zjlx2, and the car owner uses zjlx3. businesscode, transrno, cdptcde
			// and tysflag are fixed values.
			map = new HashMap<String, String>();
			map.put("businesscode", "13");
			map.put("transrno", "1036");
			map.put("cdrvowner", cdrvowner);

			map.put("cappname", cappname);
			map.put("cappsex", xb1);
			map.put("cappidenttype", zjlx1);
			map.put("cappidentno", cappidentno);
			map.put("capptel", capptel);
			map.put("cappaddr", cappaddr);
			map.put("cappemail", cappemail);

			map.put("cinsrntname", cinsrntname);
			map.put("cinsrntsex", xb2);
			map.put("cinsrntidenttype", zjlx2);
			map.put("cinsrntidentno", cinsrntidentno);
			map.put("cinsrnttel", cinsrnttel);
			map.put("cinsrntaddr", cinsrntaddr);
			map.put("cinsrntemail", cinsrntemail);

			map.put("caddress", caddress);
			map.put("cidenttype", zjlx3);
			map.put("cidentno", cidentno);
			map.put("corderno", corderno);
			map.put("cdptcde", "430100");
			map.put("tysflag", "0");

			// An InformationResponse instance is passed with the params, and onComplete casts its
			// generic result back to that type.
			XUtilsHelper<InformationResponse> xUtilsHelper = new XUtilsHelper<InformationResponse>(new NetParams(NetURL.safe_carSafeCheck, new InformationResponse(), new LoadingCallBack<InformationResponse>(this) {
				@Override
				public <T> void onComplete(T t) {
					if (t != null) {
						InformationResponse response = (InformationResponse) t;
						// Both user and its errorMap must be present; otherwise nothing is shown.
						if (response.user != null && response.user.errorMap != null) {
							InfomationBean bean = response.user.errorMap;
							// Concatenating with an empty string passes a String even when Info is
							// null.
							ToastUtils.show(bean.Info + "");
							// Any error value other than "-1", including null, counts as success.
							// transrno "1036" matches the value sent in the request.
							if (!"-1".equals(bean.error)) {
								Bundle bundle = new Bundle();
								bundle.putString("corderno", corderno);
								bundle.putString("transrno", "1036");
								SkipUtils.start(InformationActivity.this, ShowInfomationActivity.class, bundle);
							}
						}
					}
				}
			}));
			xUtilsHelper.addParams(map);
			sendRequest(xUtilsHelper);

		}
	}

	private String getLX(String st) {
		// Maps the four known spinner labels to codes by exact string match. Any other label
		// yields an empty string, which is then sent as the type code.
		return st.equals("身份证") ? "01" : st.equals("护照") ? "04" : st.equals("军官证") ? "06" : st.equals("其他") ? "08" : "";
	}
}
