/*
 * Binds a list of car types to single text rows and keeps one row highlighted as the current
 * choice. Each row's click stores that row's bean as the selection, redraws the list so the
 * highlight moves, then passes the bean's id to the callback. setList only swaps the backing list,
 * so the caller must redraw afterwards.
 */
package com.brameria.scar.ui.home.b.keep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.home.b.keep.callback.SelectCallBack;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarTypeBean;

import java.util.List;

public class CarTypeAdapter extends MyAdapter {

	private Context context;

	private List<CarTypeBean> list;

	/**
	 * Matched by id rather than by reference, so the highlight carries over when setList brings
	 * new beans with the same ids; null means no row is highlighted.
	 */
	private CarTypeBean selectItem;

	private SelectCallBack callBack;

	public CarTypeAdapter(Context context, SelectCallBack callBack, List<CarTypeBean> list) {
		super();
		this.context = context;
		this.callBack = callBack;
		this.list = list;
	}

	public void setList(List<CarTypeBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The root of this row layout is itself the TextView, which is why the holder casts
			// convertView directly.
			convertView = View.inflate(context, R.layout.s_item_home_b_keep_menu_type, null);
			holder.tv_name = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CarTypeBean bean = list.get(position);

		// The selected row gets white text on black and all others grey text on light grey. Both
		// branches set both colors because a recycled row keeps the colors of whatever it showed
		// before.
		if (selectItem != null && TextUtils.equals(selectItem.id, bean.id)) {
			holder.tv_name.setBackgroundColor(0xFF000000);
			holder.tv_name.setTextColor(0xFFFFFFFF);
		} else {
			holder.tv_name.setBackgroundColor(0xFFF8F8F8);
			holder.tv_name.setTextColor(0xFF999999);
		}

		holder.tv_name.setText(bean.carModel);

		// The listener captures this row's final bean, so a click reports the row it was bound to
		// last.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem = bean;
				notifyDataSetChanged();
				callBack.onSelect(bean.id);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
