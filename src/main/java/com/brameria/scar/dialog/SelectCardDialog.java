/*
 * Lets the user pick a bank card or go on to add one. show() is overridden to fetch the user's
 * cards first, and the dialog only appears when a non-null response arrives, after the list has
 * been filled and sized. The SelectCardCallBack is handed to the adapter and is also used by the
 * add button through onAddCard. Dismissing cancels the request held in helper.
 */
package com.brameria.scar.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.dialog.adapter.SelectCardAdapter;
import com.brameria.scar.dialog.callback.SelectCardCallBack;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.purse.b.bankcard.response.CardResponse;
import com.brameria.scar.ui.purse.bean.CardBean;
import com.brameria.scar.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择银行卡
 */
public class SelectCardDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.tv_cash)
	private View tv_cash;// 添加银行卡
	@ViewInject(R.id.tv_cancel)
	private View tv_cancel;// 取消
	@ViewInject(R.id.lv_card)
	private ListView lv_card;// 提现银行卡

	private BaseActivity activity;
	private List<CardBean> list;
	private SelectCardAdapter selectCardAdapter;
	private XUtilsHelper helper;
	private SelectCardCallBack callBack;

	public SelectCardDialog(BaseActivity activity, SelectCardCallBack callBack) {
		super(activity, R.layout.s_dialog_card);
		this.activity = activity;
		this.callBack = callBack;
		setContentView(view, new LinearLayout.LayoutParams(DensityUtils.dp2px(300),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv_cash.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		// Dismissing cancels the request in helper, which getData replaces on each show().
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				helper.cancelRequest();
			}
		});
		init();
	}

	private void init() {
		list = new ArrayList<CardBean>();
		selectCardAdapter = new SelectCardAdapter(getContext(), list, callBack);
		lv_card.setAdapter(selectCardAdapter);
	}

	@Override
	public void show() {
		// Does not call super.show() here; the callback in getData does that, so a null response
		// leaves the dialog hidden.
		getData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_cash:
			callBack.onAddCard();
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取银行卡
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Requires a logged-in App.userBean.
		map.put("id", App.userBean.id);
		map.put("type", 0);
		helper = new XUtilsHelper(new NetParams(NetURL.money_getBankList, // 获取银行卡
				new CardResponse(), new LoadingCallBack(activity) {
					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CardResponse response = (CardResponse) t;
							// The list is replaced only by a non-empty result; an empty result
							// keeps the cards already held, which is an empty list at first.
							if (response.list != null && response.list.size() > 0) {
								list = response.list;
							}
							// Fewer than three cards get 40dp each, so 2 cards give 80dp and none
							// give 0dp; three or more are capped at 120dp, three rows, and the
							// rest scroll.
							if (list.size() < 3) {
								lv_card.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(list.size() * 40)));
							} else {
								lv_card.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(120)));
							}
							selectCardAdapter.setList(list);
							selectCardAdapter.notifyDataSetChanged();
							// Calls Dialog.show directly, bypassing the override, which would
							// fetch again.
							SelectCardDialog.super.show();
						}
					}
				}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}
}
