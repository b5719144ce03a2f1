/*
 * Binds car brands into rows with a logo, an optional name and a letter header, and acts as a
 * SectionIndexer keyed on each brand's firstword value. For each row, getView asks
 * getSectionForPosition for the row's section and getPositionForSection for that section's first
 * row. It shows the letter only when the two positions match. The headers group correctly only
 * when brands sharing a firstword sit next to each other in the list.
 */
package com.brameria.scar.ui.mine.b.lovecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBrandBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CarBrandAdapter extends MyAdapter implements SectionIndexer {

	private List<CarBrandBean> list;

	private Context context;

	/**
	 * Controls whether brand names are shown; the two-argument constructor sets it to true.
	 */
	private boolean isShow;

	public CarBrandAdapter(Context context, List<CarBrandBean> list) {
		this.context = context;
		this.list = list;
		isShow = true;
	}

	public CarBrandAdapter(Context context, List<CarBrandBean> list, boolean isShow) {
		this.context = context;
		this.list = list;
		this.isShow = isShow;
	}

	public void setList(List<CarBrandBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.s_item_mine_lovecar_brand, null);

			holder.tv_letter = (TextView) view.findViewById(R.id.tv_letter);
			holder.iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final CarBrandBean bean = list.get(position);

		int section = getSectionForPosition(position);
		// Example: firstwords A, A, B give first positions 0, 0 and 2, so rows 0 and 2 show a
		// letter and row 1 hides it.
		if (position == getPositionForSection(section)) {
			holder.tv_letter.setVisibility(View.VISIBLE);
			holder.tv_letter.setText(String.valueOf(bean.firstword));
		} else {
			holder.tv_letter.setVisibility(View.GONE);
		}

		Picasso.with(context).load(bean.image)
				.resize(DensityUtils.dp2px(35), DensityUtils.dp2px(35)).placeholder(R.drawable.s_default_v)
				.centerCrop().into(holder.iv_logo);

		if (isShow) {
			holder.tv_name.setText(bean.name);
			holder.tv_name.setVisibility(View.VISIBLE);
		} else {
			holder.tv_name.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Scans linearly and returns the first index whose firstword equals the section, or -1 when
	 * none does. It is called once per bound row, so each bind costs time linear in the list size.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).firstword == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The firstword value itself serves as the section number, so no separate section table is
		// needed and getSections can return null.
		return list.get(position).firstword;
	}

	private class ViewHolder {
		TextView tv_letter;
		CircleImageView iv_logo;
		TextView tv_name;
	}

}
