/*
 * Six-digit PIN pad shown as a bottom sheet. Keys from a NumberAdapter grid feed digits into nums,
 * and six boxes built in code show a dot for each digit typed so far. When the sixth digit
 * arrives, the digits are joined after a short delay and passed to the InputPwdCallBack, and then
 * the sheet closes. showView displays the pad, fills in the amount and user photo, and clears any
 * earlier entry, so each showing starts empty.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.popup.callback.InputPwdCallBack;
import com.brameria.scar.ui.purse.adapter.NumberAdapter;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InputPwdPopup extends BasePopup implements OnClickListener
{
	/** 数字 */
	private List<String> nums = new ArrayList<String>();
	/** TextView */
	private List<TextView> tvNums = new ArrayList<TextView>();

	@ViewInject(R.id.iv_photo)
	private CircleImageView iv_photo;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.ll_number)
	private LinearLayout ll_number;
	@ViewInject(R.id.gv_number)
	private GridView gv_number;
	@ViewInject(R.id.iv_close)
	private View iv_close;

	private InputPwdCallBack callBack;

	public InputPwdPopup(Activity activity, InputPwdCallBack callBack)
	{
		super(activity, R.layout.s_popup_inputpwd);
		this.callBack = callBack;
		init();
	}

	/**
	 * Builds the six 50 dp boxes in order, so tvNums index i is the box for the i-th digit.
	 * updateNumber relies on there being exactly six.
	 */
	private void init()
	{
		// 添加输入
		for (int i = 0; i < 6; i++)
		{
			TextView textView = new TextView(activity);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(50), DensityUtils.dp2px(50));
			textView.setLayoutParams(params);
			textView.setBackgroundResource(R.drawable.s_shape_grey_around);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			ll_number.addView(textView);
			tvNums.add(textView);
		}
		gv_number.setAdapter(new NumberAdapter(activity));
		gv_number.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Once six digits are held, every key, X included, is ignored until showView
				// clears the list.
				if (nums.size() < 6)
				{
					String num = ((TextView) view).getText().toString();
					// X deletes the last digit if there is one. Any other non-empty key text is
					// appended as a digit, and keys with empty text do nothing.
					if (!TextUtils.isEmpty(num))
						if (num.equals("X"))
						{
							if (nums.size() > 0 && nums.size() != 6)
							{
								nums.remove(nums.size() - 1);
								updateNumber();
							}
						} else
						{
							nums.add(num);
							updateNumber();
						}
				}
			}
		});
		iv_close.setOnClickListener(this);
	}

	/**
	 * UI更新
	 */
	private void updateNumber()
	{
		// 输入的
		for (int i = 0; i < nums.size(); i++)
		{
			tvNums.get(i).setText("●");
		}
		// 未输入的
		for (int i = nums.size(); i < tvNums.size(); i++)
		{
			tvNums.get(i).setText("");
		}
		// 输入了6个参数
		if (nums.size() == 6)
		{
			// Runs 100 ms later on the looper of the thread that called updateNumber. For example,
			// digits 1, 2, 3, 4, 5, 6 are joined to "123456" and handed to onCommit before the
			// sheet is dismissed.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					String pwd = "";
					for (int i = 0; i < nums.size(); i++)
					{
						pwd += nums.get(i);
					}
					callBack.onCommit(pwd);
					dismiss();
				}
			}, 100);
		}
	}

	public void showView(String money)
	{
		super.showShadow();
		showAtLocation(contentView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		if (!TextUtils.isEmpty(money))
			tv_money.setText("￥" + money);
		if (!TextUtils.isEmpty(App.userBean.photo))
		{
			Picasso.with(activity).load(App.userBean.photo)
					.resize(DensityUtils.dp2px(30), DensityUtils.dp2px(30))
					.placeholder(R.drawable.s_default_photo_smail).centerCrop().into(iv_photo);
		}
		// Clearing after showing resets both the digit list and the boxes, so a reopened pad does
		// not keep the previous entry.
		nums.clear();
		updateNumber();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_close:
			dismiss();
			break;
		}
	}

}
