/*
 * Lists car modes as rows that expand in place into a nested list of cars fetched on demand. A row
 * click fetches the mode's cars when its list is null, and otherwise collapses the row by setting
 * the list back to null. The bean's list field is therefore the only expanded or collapsed state.
 * Replies are written into the bean and the whole adapter is redrawn. The context is cast to
 * SelectCarTypeActivity, whose sendRequest carries the fetch.
 */
package com.brameria.scar.ui.mine.b.lovecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarTypeActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarModeBean;
import com.brameria.scar.ui.mine.b.lovecar.response.CarResponse;
import com.brameria.scar.widget.ShowListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarModeAdapter extends MyAdapter {

	private List<CarModeBean> list;

	private SelectCarTypeActivity activity;

	/**
	 * Holds the last clicked mode; getModeData copies it into a local before sending.
	 */
	private CarModeBean selectCarMode;

	public CarModeAdapter(Context context, List<CarModeBean> list) {
		this.list = list;

		activity = (SelectCarTypeActivity) context;
	}

	public void setList(List<CarModeBean> list) {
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
			view = View.inflate(activity, R.layout.s_item_mine_lovecar_mode, null);

			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
			holder.lv_car = (ShowListView) view.findViewById(R.id.lv_car);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final CarModeBean bean = list.get(position);

		holder.tv_name.setText(bean.content);
		// Shows a down arrow for an expanded row with cars and a right arrow otherwise. A non-null
		// empty list still shows the right arrow, yet clicking it collapses the row to null
		// instead of fetching.
		if (bean.list != null && bean.list.size() > 0) {
			holder.iv_arrow.setBackgroundResource(R.drawable.s_arrow_down_black);
		} else {
			holder.iv_arrow.setBackgroundResource(R.drawable.s_arrow_right_black);
		}
		// A fresh nested adapter is built on every bind, so the nested list shows bean.list as it
		// stands at redraw time.
		holder.lv_car.setAdapter(new CarAdapter(activity, bean.list));

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCarMode = bean;
				if (selectCarMode.list == null) {
					getModeData();
				} else {
					selectCarMode.list = null;
					notifyDataSetChanged();
				}
			}
		});

		return view;
	}

	/**
	 * Sends the request through the activity so it shares that screen's request handling; the
	 * reply goes to the mode it was sent for.
	 */
	private void getModeData() {
		// Kept in a final local because selectCarMode is overwritten by later clicks before this
		// reply comes back.
		final CarModeBean mode = selectCarMode;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("carId", mode.id);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_selectCartypeYear, new CarResponse(),
				new BaseCallBack() {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {
							CarResponse response = (CarResponse) t;
							mode.list = response.list;
						} else {
							// A null result leaves the row collapsed, so the next click sends the
							// request again.
							mode.list = null;
						}

						notifyDataSetChanged();
					}
				}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}

	private class ViewHolder {
		TextView tv_name;
		ImageView iv_arrow;
		ShowListView lv_car;
	}

}
