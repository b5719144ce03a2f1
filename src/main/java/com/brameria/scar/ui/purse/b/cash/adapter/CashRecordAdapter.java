/*
 * Shows withdrawal records, one row per CashBean. Each row holds the bank name and type joined
 * together, the amount with a leading minus, the creation time and a status label.
 */
package com.brameria.scar.ui.purse.b.cash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.ui.purse.bean.CashBean;

import java.util.List;

/**
 * 提现记录
 */
public class CashRecordAdapter extends BaseListAdapter
{
	public CashRecordAdapter(Context context, List<CashBean> list)
	{
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse_cash_record, null);
			holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		CashBean bean = (CashBean) getItem(position);
		// Joined with no separator; for example, name A and type B show "AB".
		holder.tv_bankname.setText(bean.bankname + bean.banktype);
		holder.tv_money.setText("-" + bean.money);
		holder.tv_date.setText(bean.createTime);
		// Only state "0" maps to the pending label. Every other value, null included, shows the
		// approved label, because "0".equals accepts null.
		holder.tv_status.setText("0".equals(bean.state) ? "审核中" : "审核通过");
		return convertView;
	}

	class ViewHolder
	{
		TextView tv_bankname;
		TextView tv_money;
		TextView tv_date;
		TextView tv_status;
	}
}
