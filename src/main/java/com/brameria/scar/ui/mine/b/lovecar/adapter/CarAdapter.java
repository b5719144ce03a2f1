/*
 * Lists car entries for SelectCarTypeActivity as plain text rows and turns a tap into one of two
 * outcomes, chosen by the static EditCarActivity.BL_SELECT_CAR_BRAND flag. With the flag set, the
 * choice is written into EditCarActivity's static fields and the picker closes at once. Without
 * it, insert posts the car for the logged-in user and, on a non-null reply, opens EditCarActivity
 * on the returned record before closing.
 */
package com.brameria.scar.ui.mine.b.lovecar.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.event.RetryEvent;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.LoadingCallBack;
import com.brameria.scar.ui.mine.b.lovecar.EditCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarTypeActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.CarBean;
import com.brameria.scar.ui.mine.b.lovecar.response.LoveCarResponse;
import com.brameria.scar.utils.SkipUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年款 of one mode. A tap hands the car back to EditCarActivity when it asked for it, otherwise adds
 * it to the user's cars and opens EditCarActivity to fill in the rest. Either way the picker chain
 * closes with RESULT_OK.
 */
public class CarAdapter extends MyAdapter {

	private List<CarBean> list;

	private SelectCarTypeActivity activity;

	public CarAdapter(SelectCarTypeActivity activity, List<CarBean> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The root of this layout is cast straight to TextView below, so it must be a bare
			// TextView; recycled rows skip the inflate.
			view = View.inflate(activity, R.layout.s_item_mine_lovecar_car, null);
		}
		final CarBean bean = list.get(position);
		((TextView) view).setText(bean.model);
		// The listener is set again on every bind, so a recycled row never keeps the car of its
		// old position.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (EditCarActivity.BL_SELECT_CAR_BRAND) {
					// Name and model are joined by one space; for example, name A and model B give
					// "A B".
					EditCarActivity.carBrand = bean.name + " " + bean.model;
					EditCarActivity.pcarId = bean.id;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					insert(bean);
				}
			}
		});
		return view;
	}

	private void insert(CarBean bean) {
		// Without a logged-in user the login screen opens, no request is sent and the picker stays
		// open.
		if (App.userBean == null) {
			SkipUtils.start(activity, LoginActivity.class);
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UuserId", App.userBean.id);
		map.put("pcarId", bean.id);
		XUtilsHelper helper = new XUtilsHelper(new NetParams(NetURL.user_insertUserCar, new LoveCarResponse(),
				new LoadingCallBack(activity) {

					@Override
					public <T> void onComplete(T t) {
						// A null result gets no navigation, so the picker stays on screen.
						if (t != null) {
							// Posted before leaving, so any RetryEvent subscriber can reload.
							EventBus.getDefault().post(new RetryEvent());
							// The new car, with what the scan screen read if it came from there.
							Bundle bundle = new Bundle();
							bundle.putSerializable("loveCarBean", ((LoveCarResponse) t).list.get(0));
							// getSerializableExtra returns null when no scanBean was passed in,
							// and that null is what goes into the bundle.
							bundle.putSerializable("scanBean", activity.getIntent().getSerializableExtra("scanBean"));
							// EditCarActivity is started while this activity is still alive, and
							// only then does the picker set its result and finish.
							SkipUtils.start(activity, EditCarActivity.class, bundle);
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
						}
					}
				}));
		helper.addParams(map);
		activity.sendRequest(helper);
	}

}
