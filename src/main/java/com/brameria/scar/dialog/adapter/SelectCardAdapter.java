/*
 * Lists bank cards, each showing bank name with type and the card number; tapping a row hands its
 * CardBean to the callback.
 */
package com.brameria.scar.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;
import com.brameria.scar.dialog.callback.SelectCardCallBack;
import com.brameria.scar.ui.purse.bean.CardBean;

import java.util.List;

/**
 * 选择提现银行卡：点击一行即选中
 */
public class SelectCardAdapter extends BaseListAdapter {

	private SelectCardCallBack callBack;

	public SelectCardAdapter(Context context, List<CardBean> list, SelectCardCallBack callBack) {
		super(context, list);
		this.callBack = callBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and then reused, with the holder in the tag sparing the
		// findViewById lookups on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse_bankcard_select, null);
			holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
			holder.tv_cardno = (TextView) convertView.findViewById(R.id.tv_cardno);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CardBean bean = (CardBean) getItem(position);
		// Name and type are joined with no separator.
		holder.tv_bankname.setText(bean.bankname + bean.banktype);
		holder.tv_cardno.setText(bean.cardNo);
		// A new listener is set on every bind, so a reused row reports the card it shows now, not
		// the one it first held.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.onSelect(bean);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_bankname;
		TextView tv_cardno;
	}
}
