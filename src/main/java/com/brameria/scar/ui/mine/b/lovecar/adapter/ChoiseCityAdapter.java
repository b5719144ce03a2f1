/*
 * Backs both steps of a province-then-city picker by branching on the class of the hosting
 * activity. In ChoiseProvinceActivity a tap passes the province id and name on to
 * ChoiseCityActivity with request code 0. In ChoiseCityActivity the result code is the
 * EditCarActivity.CHOISE_PROVINCE constant rather than RESULT_OK, so whoever reads it must compare
 * against that constant.
 */
package com.brameria.scar.ui.mine.b.lovecar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.ui.mine.b.lovecar.ChoiseCityActivity;
import com.brameria.scar.ui.mine.b.lovecar.ChoiseProvinceActivity;
import com.brameria.scar.ui.mine.b.lovecar.EditCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.ProvinceBean;
import com.brameria.scar.utils.SkipUtils;

import java.util.List;

/**
 * Provinces or cities. In ChoiseProvinceActivity a row opens that province's cities; in
 * ChoiseCityActivity it returns the city as "city" with EditCarActivity.CHOISE_PROVINCE, which
 * ChoiseProvinceActivity relays.
 */
public class ChoiseCityAdapter extends MyAdapter {

	private List<ProvinceBean> list;

	/**
	 * Must be an Activity, because the click handler casts it.
	 */
	private Context context;

	public ChoiseCityAdapter(Context context, List<ProvinceBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// View-holder pattern: findViewById runs once per inflated row, and the holder rides on
		// the view's tag for recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.s_item_mine_lovecar_city, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProvinceBean bean = list.get(position);
		holder.tv_name.setText(bean.name);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity activity = (Activity) context;
				// Any host that is not ChoiseProvinceActivity falls into the city branch.
				if (activity instanceof ChoiseProvinceActivity) {
					Bundle bundle = new Bundle();
					bundle.putString("id", bean.id);
					bundle.putString("city", bean.name);
					// This overload passes request code 0.
					SkipUtils.startForResult(activity, ChoiseCityActivity.class, bundle);
				} else {
					Intent intent = new Intent();
					intent.putExtra("city", bean.name);
					activity.setResult(EditCarActivity.CHOISE_PROVINCE, intent);
					activity.finish();
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name;
	}

}
