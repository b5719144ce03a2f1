/*
 * Shows one withdrawal record. It reads the CashBean passed under "cashBean" by the withdraw and
 * record screens, prints its amount with a yuan sign and lists its progress steps through
 * CashDetailsAdapter. The back button is the only handled click.
 */
package com.brameria.scar.ui.purse.b.cash;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.BaseActivity;
import com.brameria.scar.ui.purse.b.cash.adapter.CashDetailsAdapter;
import com.brameria.scar.ui.purse.bean.CashBean;
import com.brameria.scar.widget.ShowListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CashDetailsActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.titlebar_left)
	private View titlebar_left;
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.lv_cash)
	private ShowListView lv_cash;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_ui_purse_b_cash_details);
		ViewUtils.inject(this);
		init();
	}

	private void init()
	{
		// Expects the extra to be present; both senders store it under this exact key.
		CashBean cashBean = (CashBean) getIntent().getSerializableExtra("cashBean");
		tv_money.setText("￥" + cashBean.money);
		lv_cash.setAdapter(new CashDetailsAdapter(this, cashBean));

		titlebar_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titlebar_left:
				finish();
				break;

			default:
				break;
		}
	}

}
