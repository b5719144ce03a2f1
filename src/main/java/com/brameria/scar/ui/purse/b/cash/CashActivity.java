/*
 * Withdrawal screen: the user picks a bank card from a dialog, types an amount and confirms with a
 * trade password in a popup, and the request then goes to the withdraw endpoint. The chosen card
 * lives in selectCard, which the dialog callback writes and the submit path reads. The dialog and
 * the popup are built on first use and reused after that. A reply that is not null opens the
 * detail screen with the returned record and closes this one.
 */
package com.brameria.scar.ui.purse.b.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.dialog.SelectCardDialog;
import com.brameria.scar.dialog.callback.SelectCardCallBack;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.popup.InputPwdPopup;
import com.brameria.scar.popup.callback.InputPwdCallBack;
import com.brameria.scar.ui.purse.b.bankcard.AddCardActivity;
import com.brameria.scar.ui.purse.bean.CardBean;
import com.brameria.scar.ui.purse.bean.CashBean;
import com.brameria.scar.utils.KeyBoardUtils;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class CashActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.titlebar_right)
	private View titlebar_right;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.ll_card)
	private View ll_card;
	@ViewInject(R.id.tv_card)
	private TextView tv_card;
	@ViewInject(R.id.et_money)
	private EditText et_money;
	@ViewInject(R.id.btn_next)
	private View btn_next;

	private SelectCardDialog selectCardDialog;

	private InputPwdPopup inputPwdPopup;

	/**
	 * Card chosen in the dialog; it stays null until a choice is made, and the next button refuses
	 * to continue while it is null.
	 */
	private CardBean selectCard;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_cash);
		ViewUtils.inject(this);
		init();
	}

	private void init()
	{
		// The balance label is only overwritten when the stored balance parses to more than zero;
		// otherwise the layout's own text stays.
		if (Double.valueOf(App.userBean.money) > 0)
		{
			tv_money.setText(App.userBean.money + "元");
		}

		titlebar_left.setOnClickListener(this);
		titlebar_right.setOnClickListener(this);
		ll_card.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titlebar_left://返回
				finish();
				break;
			case R.id.titlebar_right://跳转到提现记录
				SkipUtils.start(CashActivity.this, CashRecordActivity.class);
				break;
			case R.id.ll_card://跳转到选择银行卡
				// Built once and kept, so later taps reopen the same dialog with the same
				// callback.
				if (selectCardDialog == null)
				{
					selectCardDialog = new SelectCardDialog(CashActivity.this, new SelectCardCallBack()
					{
						@Override
						public void onSelect(CardBean cardBean)
						{
							selectCard = cardBean;
							// A null card clears the label so it never shows a card that is no
							// longer selected.
							if (selectCard != null)
							{
								tv_card.setText(cardBean.bankname + cardBean.banktype);
							}
							else
							{
								tv_card.setText("");
							}
							selectCardDialog.dismiss();
						}

						@Override
						public void onAddCard()
						{
							// Opens the add-card screen for a result; the dialog itself is left
							// open here.
							SkipUtils.startForResult(CashActivity.this, AddCardActivity.class);
						}
					});
				}
				selectCardDialog.show();
				break;
			case R.id.btn_next://跳转到提现确认
				final String money = et_money.getText().toString().trim();
				//判断银行卡
				if (selectCard == null)
				{
					ToastUtils.show("请选择提现银行卡");
					break;
				}
				//判断金额
				if (TextUtils.isEmpty(money))
				{
					ToastUtils.show("请输入提现金额");
					break;
				}
				// Hides the soft keyboard before the password popup is shown.
				if (et_money.isFocused())
				{
					et_money.clearFocus();
					KeyBoardUtils.closeKeyBoard(et_money);
				}

				//初始化popup
				if (inputPwdPopup == null)
				{
					inputPwdPopup = new InputPwdPopup(this, new InputPwdCallBack()
					{
						@Override
						public void onCommit(String password)
						{
							// The callback is created only once, so the amount is read from the
							// field at commit time; the money captured on the first click would be
							// stale on later submits.
							getData(et_money.getText().toString().trim(), password);
						}
					});
				}
				inputPwdPopup.showView(money);
				break;
		}
	}

	private void getData(String money, String pwd)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cardNo", selectCard.cardNo);
		map.put("type", 0);
		map.put("id", App.userBean.id);
		map.put("money", money);
		// The trade password is sent only as its MD5 hash, not as typed.
		map.put("tradepassword", MD5Utils.getMD5(pwd));
		map.put("bankname", selectCard.bankname);
		map.put("banktype", selectCard.banktype);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.money_updateMoneyOut, new CashBean(),
				new LoadingCallBack(this)
				{
					@Override
					public <T> void onComplete(T t)
					{
						// A null result leaves the user on this screen; otherwise the record is
						// passed under the key the detail screen reads, and this screen is closed.
						if (t != null)
						{
							CashBean response = (CashBean) t;
							Bundle bundle = new Bundle();
							bundle.putSerializable("cashBean", response);
							SkipUtils.startAndFinish(CashActivity.this, CashDetailsActivity.class, bundle);
						}
					}
				}));
		helper.addParams(map);
		sendRequest(helper);
	}

}
