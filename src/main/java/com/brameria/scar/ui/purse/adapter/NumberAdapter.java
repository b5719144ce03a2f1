/*
 * Feeds twelve fixed key labels to a keypad view. The list handed to the base class is null, so
 * getCount uses the label array instead.
 */
package com.brameria.scar.ui.purse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.BaseListAdapter;

/**
 * 密码数字键盘：空白键无作用，X为删除
 */
public class NumberAdapter extends BaseListAdapter {

	/**
	 * Position i shows nums[i]: the blank key sits at 9, 0 at 10 and X at 11, so clicks must be
	 * mapped by this order.
	 */
	private String[] nums = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "X" };

	public NumberAdapter(Context context) {
		super(context, null);
	}

	@Override
	public int getCount() {
		return nums.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of this layout is cast to TextView.
			convertView = View.inflate(context, R.layout.s_item_purse_tradepwd_input, null);
		}
		((TextView) convertView).setText(nums[position]);
		return convertView;
	}
}
