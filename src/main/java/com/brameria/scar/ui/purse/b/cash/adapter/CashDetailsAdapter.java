/*
 * Fixed two-row progress list for one withdrawal: a submitted step and a review step, both read
 * from a single CashBean. The row count comes from the names array, and each row is filled by
 * position with its title, time, status icon and status text.
 */
package com.brameria.scar.ui.purse.b.cash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.purse.bean.CashBean;

public class CashDetailsAdapter extends MyAdapter
{
	/**
	 * Row titles in display order; its length is the row count.
	 */
	private String[] names = new String[] { "提交提现申请", "提现审核" };
	private Context context;
	private CashBean cashBean;

	public CashDetailsAdapter(Context context, CashBean cashBean)
	{
		this.context = context;
		this.cashBean = cashBean;
	}

	@Override
	public int getCount()
	{
		return names.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse_cash_details, null);
			holder.iv_circle = (ImageView) convertView.findViewById(R.id.iv_circle);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(names[position]);
		// Each branch sets every field because rows are recycled through convertView and would
		// otherwise keep the other row's icon, line or status.
		if (position == 0)
		{
			// The connector line shows under the first step and is hidden on the last one.
			holder.v_line.setVisibility(View.VISIBLE);
			holder.tv_date.setText(cashBean.createTime);
			holder.iv_circle.setBackgroundResource(R.drawable.s_icon_select_p);
			holder.tv_status.setText("");
		}
		else if (position == 1)
		{
			holder.v_line.setVisibility(View.GONE);
			holder.tv_date.setText(cashBean.completeTime);
			// Only state "0" counts as in review; any other value is shown as approved.
			if (cashBean.state.equals("0"))//审核中
			{
				holder.iv_circle.setBackgroundResource(R.drawable.s_icon_select_n);
				holder.tv_status.setText("审核中");
			}
			else
			{
				holder.iv_circle.setBackgroundResource(R.drawable.s_icon_select_p);
				holder.tv_status.setText("审核通过");
			}

		}
		return convertView;
	}

	class ViewHolder
	{
		ImageView iv_circle;
		View v_line;
		TextView tv_name;
		TextView tv_status;
		TextView tv_date;
	}
}
