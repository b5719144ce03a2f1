/*
 * Lists car types, each with a logo and model name, and expands a clicked type into a nested list
 * of modes handled by CarModeAdapter. The toggle works as it does on mode rows: a null list on the
 * bean means collapsed and triggers a fetch by the type's id. Any other list is dropped to
 * collapse the row. Fetched modes are stored in the bean, and each redraw builds a new
 * CarModeAdapter from them, which in turn expands modes into cars. The context is handed on to
 * every CarModeAdapter, which casts it to SelectCarTypeActivity.
 */
package com.brameria.scar.ui.mine.b.lovecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarTypeBean;
import com.brameria.scar.ui.mine.b.lovecar.response.CarModeResponse;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.CircleImageView;
import com.brameria.scar.widget.ShowListView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTypeAdapter extends MyAdapter {

	private List<CarTypeBean> list;

	private Context context;

	// 被选中的车
	private CarTypeBean selectCarType;

	public CarTypeAdapter(Context context, List<CarTypeBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<CarTypeBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.s_item_mine_lovecar_type, null);

			holder.iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.lv_mode = (ShowListView) view.findViewById(R.id.lv_mode);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final CarTypeBean bean = list.get(position);

		Picasso.with(context).load(bean.image)
				.resize(DensityUtils.dp2px(35), DensityUtils.dp2px(35)).placeholder(R.drawable.s_default_h)
				.centerCrop().into(holder.iv_logo);

		holder.tv_name.setText(bean.carModel);

		// Rebuilt on each bind from bean.list, so collapsing (setting the list to null) empties
		// the nested list on redraw.
		holder.lv_mode.setAdapter(new CarModeAdapter(context, bean.list));

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCarType = bean;
				// Only a null list fetches; a non-null list, even an empty one, is cleared to
				// collapse the row.
				if (selectCarType.list == null) {
					getModeData();
				} else {
					selectCarType.list = null;
					notifyDataSetChanged();
				}
			}
		});

		return view;
	}

	/**
	 * Runs the request directly rather than through the activity; the result is written to the
	 * type it was sent for.
	 */
	private void getModeData() {
		// Copied into a final local because a later click replaces selectCarType before this reply
		// comes back.
		final CarTypeBean type = selectCarType;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cartypeId", type.id);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectCar, new CarModeResponse(),
				new BaseCallBack() {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CarModeResponse response = (CarModeResponse) t;
							type.list = response.list;
						} else {
							// On a null result the type stays collapsed, and another click retries
							// the request.
							type.list = null;
						}

						notifyDataSetChanged();
					}
				}));
		helper.addParams(map);
		helper.execRequest();
	}

	private class ViewHolder {
		CircleImageView iv_logo;
		TextView tv_name;
		ShowListView lv_mode;
	}

}
