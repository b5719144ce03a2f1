/*
 * Renders a brand menu in which the selected brand is highlighted. selectItem holds the choice and
 * falls back to the first entry on the first bind. A click stores the tapped bean, redraws every
 * row through notifyDataSetChanged and then asks MenuBrandFragment to load that brand's types by
 * id.
 */
package com.brameria.scar.ui.home.b.keep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.home.b.keep.MenuBrandFragment;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBrandBean;

import java.util.List;

/**
 * 品牌菜单：点击品牌后由MenuBrandFragment加载该品牌的车型，选中的品牌高亮（未点击时为第一个）
 */
public class CarBrandAdapter extends MyAdapter {

	private Context context;

	private MenuBrandFragment fragment;

	private List<CarBrandBean> list;

	/**
	 * Matched against rows by id, not by reference, so a brand with the same id stays highlighted
	 * after setList supplies new bean objects.
	 */
	private CarBrandBean selectItem;

	public CarBrandAdapter(Context context, MenuBrandFragment fragment, List<CarBrandBean> list) {
		super();
		this.context = context;
		this.fragment = fragment;
		this.list = list;
	}

	/**
	 * Does not notify by itself. selectItem is left unchanged and is still compared by id in
	 * getView.
	 */
	public void setList(List<CarBrandBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_home_b_keep_menu_brand, null);
			// The root of the inflated layout is the TextView itself, so no child lookup is
			// needed.
			holder.tv_name = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CarBrandBean bean = list.get(position);
		// A row has just been read from the list, so the list is non-empty and index 0 exists.
		if (selectItem == null) {
			selectItem = list.get(0);
		}

		if (TextUtils.equals(selectItem.id, bean.id)) {
			// Selected row: light grey background with black text. Every other row gets a white
			// background with grey text.
			holder.tv_name.setBackgroundColor(0xFFF8F8F8);
			holder.tv_name.setTextColor(0xFF000000);
		} else {
			holder.tv_name.setBackgroundColor(0xFFFFFFFF);
			holder.tv_name.setTextColor(0xFF999999);
		}

		holder.tv_name.setText(bean.name);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem = bean;
				// Redraws all rows so the previous highlight is cleared before the fragment starts
				// loading.
				notifyDataSetChanged();
				fragment.getTypeData(bean.id);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
