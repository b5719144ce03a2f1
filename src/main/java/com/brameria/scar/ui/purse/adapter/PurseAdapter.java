/*
 * Builds the four wallet menu rows from two parallel arrays, icons and names, indexed by list
 * position. The two arrays must stay in step with each other and with the caller's click
 * positions. Only the last row changes with user state.
 */
package com.brameria.scar.ui.purse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;

/**
 * 我的钱包：银行卡、充值、提现、交易密码（顺序与PurseActivity的点击位置一致）
 */
public class PurseAdapter extends BaseListAdapter {

	/**
	 * Must have as many entries as names, because getCount uses names.length.
	 */
	private int[] icons = new int[] { R.drawable.s_purse_icon_bankcard, R.drawable.s_purse_icon_recharge,
			R.drawable.s_purse_icon_cash, R.drawable.s_purse_icon_tradepwd };
	private String[] names = new String[] { "我的银行卡", "充值", "提现", "交易密码管理" };

	public PurseAdapter(Context context) {
		super(context, null);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_purse, null);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv_icon.setImageResource(icons[position]);
		// 未设置交易密码时，最后一项为设置
		if (position == 3 && !TextUtils.equals(App.userBean.isSet, "1")) {
			holder.tv_name.setText("设置交易密码");
		} else {
			holder.tv_name.setText(names[position]);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}
}
