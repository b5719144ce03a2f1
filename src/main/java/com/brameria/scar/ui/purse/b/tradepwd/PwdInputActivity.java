/*
 * Collects a six-digit trade password from an on-screen keypad. It either sets the password by
 * asking for it twice and comparing the two entries, or, in change mode, first checks the old
 * password with the server. Keypad taps fill nums, and updateNumber redraws the six boxes; once
 * six digits exist, it schedules the step that uses them. The isSet, count and password fields
 * carry the flow from one entry to the next. Each step ends by clearing nums and redrawing, or by
 * finishing the screen.
 */
package com.brameria.scar.ui.purse.b.tradepwd;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.purse.adapter.NumberAdapter;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易密码：设置、修改密码
 */
public class PwdInputActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_name)
	private TextView titlebar_name;
	@ViewInject(R.id.tv_info)
	private TextView tv_info;
	@ViewInject(R.id.ll_number)
	private LinearLayout ll_number;
	@ViewInject(R.id.gv_number)
	private GridView gv_number;

	private List<String> nums = new ArrayList<String>();
	private List<TextView> tvNums = new ArrayList<TextView>();
	/**
	 * When true, the screen runs the set flow. It starts from the isSet extra, which defaults to
	 * false (change mode), and becomes true once the old password is verified.
	 */
	private boolean isSet;
	// 判断第几次输入密码
	private int count;
	/**
	 * Holds the first entry while waiting for the confirming entry; it is reset to empty on a
	 * mismatch or a failed save.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_tradepwd_pwdinput);
		ViewUtils.inject(this);

		init();
	}

	private void init() {
		isSet = getIntent().getBooleanExtra("isSet", false);
		if (isSet) {
			titlebar_name.setText("设置支付密码");
		} else {
			titlebar_name.setText("修改支付密码");
		}
		for (int i = 0; i < 6; i++) {
			TextView view = new TextView(this);
			view.setLayoutParams(new LayoutParams(DensityUtils.dp2px(50), DensityUtils.dp2px(50)));
			view.setBackgroundResource(R.drawable.s_shape_grey_around);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(Color.BLACK);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			ll_number.addView(view);
			tvNums.add(view);
		}

		gv_number.setAdapter(new NumberAdapter(this));
		gv_number.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored once six digits exist, so nothing can add a seventh digit
				// during the delay or a pending request. Empty keypad cells are ignored, and X
				// removes the last digit.
				if (nums.size() < 6) {
					String num = ((TextView) view).getText().toString();
					if (!TextUtils.isEmpty(num)) {
						if (num.equals("X")) {
							if (nums.size() > 0 && nums.size() != 6) {
								nums.remove(nums.size() - 1);
								updateNumber();
							}
						} else {
							nums.add(num);
							updateNumber();
						}
					}
				}
			}
		});
		titlebar_left.setOnClickListener(this);
		updateNumber();
	}

	/**
	 * Redraws the prompt and boxes from nums. Calls with fewer than six digits stop after the
	 * redraw, so the calls made right after nums.clear() do not repeat the handling step.
	 */
	private void updateNumber() {
		if (isSet) {
			tv_info.setText(count == 0 ? "请输入支付密码" : "请再次输入支付密码");
		} else {
			tv_info.setText("请输入旧支付密码，以验证身份");
		}
		for (int i = 0; i < nums.size(); i++) {
			tvNums.get(i).setText("●");
		}
		for (int i = nums.size(); i < tvNums.size(); i++) {
			tvNums.get(i).setText("");
		}
		if (nums.size() == 6) {
			// Runs 100 ms later, after the sixth dot has already been set.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Joins the digits in the order they were tapped; for example, taps
					// 1,2,3,4,5,6 give "123456".
					String pwd = "";
					for (int i = 0; i < nums.size(); i++) {
						pwd += nums.get(i);
					}
					if (isSet) {
						// On the first entry, store it and ask again. On the second entry, save
						// only if it equals the first; otherwise restart from the first entry.
						if (count == 0) {
							password = pwd;
							count = 1;
							nums.clear();
							updateNumber();
						} else {
							if (pwd.equals(password)) {
								getData();
							} else {
								ToastUtils.show("2次输入的密码不一致，请重新输入！");
								password = "";
								count = 0;
								nums.clear();
								updateNumber();
							}
						}
					} else {
						checkPwd(pwd);
					}
				}
			}, 100);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		}
	}

	// 验证支付密码
	private void checkPwd(String pwd) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", App.userBean.id);
		map.put("tradepassword", MD5Utils.getMD5(pwd));
		map.put("type", 0);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_selectValidateTradePassword, new LoadingCallBack(
				PwdInputActivity.this) {

			@Override
			public <T> void onComplete(T t) {
				// A non-null result switches to the set flow with count still 0, while a null
				// result stays in change mode. In both cases the boxes are cleared for the next
				// entry.
				if (t != null) {
					isSet = true;
				}
				nums.clear();
				updateNumber();
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}

	// 修改或设置 支付密码
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", App.userBean.id);
		map.put("tradepassword", MD5Utils.getMD5(password));
		map.put("type", 0);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_updateTradePassword, new LoadingCallBack(PwdInputActivity.this) {

			@Override
			public <T> void onComplete(T t) {
				// On success, the cached user is marked with isSet "1" and the screen closes;
				// otherwise the set flow starts again from the first entry.
				if (t != null) {
					ToastUtils.show("交易密码设置成功！");
					App.userBean.isSet = "1";
					finish();
				} else {
					password = "";
					count = 0;
					nums.clear();
					updateNumber();
				}
			}
		}));
		helper.addParams(map);
		sendRequest(helper);
	}
}
