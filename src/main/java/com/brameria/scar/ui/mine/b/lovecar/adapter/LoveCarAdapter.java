/*
 * Binds the user's saved cars into rows with image, name, model and a default marker, and lets
 * each row be made default, edited or deleted. Making a car default and deleting one both post the
 * selected car's id. On a non-null result they clear the cached defaultCar and selectCar and call
 * LoveCarActivity.getData. Binding points defaultCar at the car whose isDefault is 1, and if the
 * last row binds with none found, the first car is sent as the new default. The context is cast to
 * LoveCarActivity for edit, set-default and delete.
 */
package com.brameria.scar.ui.mine.b.lovecar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.lovecar.EditCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.LoveCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.LoveCarBean;
import com.brameria.scar.ui.mine.b.lovecar.response.LoveCarResponse;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.brameria.scar.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveCarAdapter extends MyAdapter {

	private List<LoveCarBean> list;

	private Context context;

	/**
	 * Holds the car last seen with isDefault 1. It stays null until binding or the last-row scan
	 * finds one, and it is reset after each successful request.
	 */
	private LoveCarBean defaultCar;
	/**
	 * Holds the car the next sendData or delete call acts on; it is set just before the call and
	 * cleared when that request succeeds.
	 */
	private LoveCarBean selectCar;

	public LoveCarAdapter(Context context, List<LoveCarBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<LoveCarBean> list) {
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
			view = View.inflate(context, R.layout.s_item_mine_lovecar, null);

			holder.iv_image = (CircleImageView) view.findViewById(R.id.iv_image);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_mode = (TextView) view.findViewById(R.id.tv_mode);
			holder.ll_default = view.findViewById(R.id.ll_default);
			holder.iv_select = (ImageView) view.findViewById(R.id.iv_select);
			holder.tv_edit = view.findViewById(R.id.tv_edit);
			holder.tv_delete = view.findViewById(R.id.tv_delete);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final LoveCarBean bean = list.get(position);

		Picasso.with(context).load(bean.image)
				.resize(DensityUtils.dp2px(35), DensityUtils.dp2px(35)).placeholder(R.drawable.s_default_h)
				.centerCrop().into(holder.iv_image);

		holder.tv_name.setText(bean.name);

		holder.tv_mode.setText(bean.model);

		// defaultCar is found while rows are bound, and from the whole list when the last row is.
		if (bean.isDefault == 1) {
			defaultCar = bean;
			holder.iv_select.setImageResource(R.drawable.s_mine_lovecar_select_p);
		} else {
			holder.iv_select.setImageResource(R.drawable.s_mine_lovecar_select_n);
		}

		holder.ll_default.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the car already recorded as default sends nothing; while no default is
				// known, a click on any car sends the request.
				if (defaultCar != null && defaultCar.id.equals(bean.id)) {
					return;
				}
				selectCar = bean;
				sendData();
			}
		});

		holder.tv_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The bean is put under the key loveCarBean, and LoveCarActivity is the activity
				// that starts the edit screen for a result.
				bundle.putSerializable("loveCarBean", bean);

				LogUtils.i(bean.toString());

				SkipUtils.startForResult(((LoveCarActivity) context), EditCarActivity.class, bundle);
			}
		});

		holder.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCar = bean;
				delete();
			}
		});

		// When the last row binds and no car of the list is marked default, the first car is made
		// default automatically. The list is looked through, as rows above may not be bound.
		if (position == list.size() - 1) {
			for (LoveCarBean car : list) {
				if (car.isDefault == 1) {
					defaultCar = car;
				}
			}
			if (defaultCar == null) {
				selectCar = list.get(0);
				sendData();
			}
		}

		return view;
	}

	private void sendData() {
		final LoveCarActivity activity = (LoveCarActivity) context;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", selectCar.id);
		map.put("UuserId", App.userBean.id);
		// Always sends 1, so this call only ever marks a car as default.
		map.put("isDefault", 1);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_updateUserCarDefault, new LoveCarResponse(),
				new LoadingCallBack(context) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {

							// Clearing defaultCar before the reload lets the last-row scan re-find
							// the default from the fresh list instead of keeping the old bean.
							defaultCar = null;
							selectCar = null;

							// A null result skips both the reset and this reload, leaving the rows
							// as they were.
							activity.getData();
						}
					}
				}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}

	/**
	 * Follows the same flow as sendData but against the delete endpoint, sending the user id under
	 * userId rather than UuserId.
	 */
	private void delete() {
		final LoveCarActivity activity = (LoveCarActivity) context;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", selectCar.id);
		map.put("userId", App.userBean.id);

		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_deleteUserCar, new LoveCarResponse(),
				new LoadingCallBack(context) {

					@Override
					public <T> void onComplete(T t) {
						if (t != null) {

							// Reset for the same reason as in sendData: the deleted car may have
							// been the default, and the reload re-derives it from the new list.
							defaultCar = null;
							selectCar = null;

							activity.getData();
						}
					}
				}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}

	private class ViewHolder {
		CircleImageView iv_image;
		TextView tv_name;
		TextView tv_mode;
		View ll_default;
		ImageView iv_select;
		View tv_edit;
		View tv_delete;
	}

}
