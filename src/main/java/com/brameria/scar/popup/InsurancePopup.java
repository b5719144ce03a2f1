/*
 * Bottom-sheet list of the user's cars, followed by one extra row that opens brand selection to
 * add a car. carCount is fixed from the list size in the constructor and marks the position of
 * that add row; the view types, layouts and click handlers all compare against it. Tapping a car
 * posts an InsuranceEvent with its index over EventBus and dismisses the sheet. The sheet is shown
 * through showShadow, which this class extends so that it also displays itself.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.base.adapter.MyAdapter;
import com.brameria.scar.event.InsuranceEvent;
import com.brameria.scar.ui.mine.b.lovecar.EditCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarBrandActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.LoveCarBean;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.utils.LogUtils;
import com.brameria.scar.utils.SkipUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InsurancePopup extends BasePopup
{
	/** 保险 */
	private ArrayList<LoveCarBean> list;
	private Activity activity;

	@ViewInject(R.id.lv)
	private ListView lv;

	private InsuranceAdapter adapter;
	/**
	 * Size of list at construction, or 0 when the list is null. It is the position of the add row.
	 */
	private int carCount;

	public InsurancePopup(Activity activity, ArrayList<LoveCarBean> list)
	{
		super(activity, R.layout.s_popup_insurance);
		this.activity = activity;
		this.list = list;
		if (list != null)
		{
			carCount = list.size();
		} else
		{
			carCount = 0;
		}
		init();
	}

	private void init()
	{
		adapter = new InsuranceAdapter();
		lv.setAdapter(adapter);
	}

	@Override
	public void showShadow()
	{
		super.showShadow();
		showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}

	private class InsuranceAdapter extends MyAdapter
	{
		@Override
		public int getCount()
		{
			// One row per car plus the add row, so a null or empty list still shows one row. For
			// example, three cars give four rows, and the add row is index 3.
			return list != null ? list.size() + 1 : 1;
		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		// The add row has a type of its own, so a view is recycled only for a row of its layout.
		@Override
		public int getItemViewType(int position)
		{
			return position == carCount ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				// The layout is chosen only when a view is first created; a recycled view is of
				// this row's type, so it already has the right layout.
				if (position == carCount)
				{
					convertView = View.inflate(activity, R.layout.s_ui_common_addcar, null);
				} else
				{
					// With an empty list, index 0 equals carCount, so every position shown is the
					// add row.
					if (list != null && list.size() > 0)
					{
						convertView = View.inflate(activity, R.layout.s_item_insurance_pop, null);
						holder.im_car = (ImageView) convertView.findViewById(R.id.im_car);
						holder.tv_mycarname = (TextView) convertView.findViewById(R.id.tv_mycarname);
						holder.tv_car_info = (TextView) convertView.findViewById(R.id.tv_car_info);
					}
				}
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == carCount)
			{
				// The add row starts SelectCarBrandActivity through startForResult, so the result
				// goes to the host activity, and then closes the sheet.
				convertView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						SkipUtils.startForResult(activity, SelectCarBrandActivity.class);
						dismiss();
					}
				});
			} else
			{
				if (list != null && list.size() > 0)
				{
					holder.im_car = (ImageView) convertView.findViewById(R.id.im_car);
					holder.tv_mycarname = (TextView) convertView.findViewById(R.id.tv_mycarname);
					holder.tv_car_info = (TextView) convertView.findViewById(R.id.tv_car_info);
					// The car and its position are captured as finals for the listener. The
					// position equals the car's index in list because the add row comes last.
					final LoveCarBean loveCarBean = list.get(position);
					final int carItem = position;
					convertView.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// An isAll of "1" only reports the index. An isAll of "0" reports it
							// and also opens EditCarActivity with the car serialized in the
							// bundle. Any other value posts nothing, but the sheet is still
							// dismissed.
							if ("1".equals(loveCarBean.isAll))
							{
								EventBus.getDefault().post(new InsuranceEvent(carItem, null));
							} else if ("0".equals(loveCarBean.isAll))
							{
								EventBus.getDefault().post(new InsuranceEvent(carItem, null));
								Bundle bundle = new Bundle();
								bundle.putSerializable("loveCarBean", loveCarBean);
								LogUtils.i(loveCarBean.toString());
								SkipUtils.start(activity, EditCarActivity.class, bundle);
							}
							dismiss();
						}
					});
				}
			}
			// Car rows get a 40 dp centre-cropped photo with a placeholder, plus the car name.
			// tv_car_info is looked up but not filled here.
			if (position != carCount)
			{
				Picasso.with(activity).load(list.get(position).image)
						.resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
						.placeholder(R.drawable.s_home_coupon_default_c).centerCrop().into(holder.im_car);
				holder.tv_mycarname.setText(list.get(position).name);
			}
			return convertView;
		}
	}

	private class ViewHolder
	{
		ImageView im_car;
		TextView tv_mycarname;
		TextView tv_car_info;
	}

}
