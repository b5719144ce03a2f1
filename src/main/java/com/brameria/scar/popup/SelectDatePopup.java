/*
 * Shows a bottom popup with year, month and day wheels and hands the chosen date to a
 * SelectDateCallBack as "year-month-day". The constructor builds every row view, binds the rows to
 * the wheels and can preselect a default date. Each wheel's listener keeps a text field and the
 * row colours in step with that wheel, and the commit button reads those fields. init dereferences
 * the injected views, so they must already be set when the constructor calls it.
 */
package com.brameria.scar.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.popup.callback.SelectDateCallBack;
import com.brameria.scar.utils.DateUtils;
import com.brameria.scar.utils.DensityUtils;
import com.brameria.scar.widget.wheelview.OnWheelChangedListener;
import com.brameria.scar.widget.wheelview.SelectAdapter;
import com.brameria.scar.widget.wheelview.WheelView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择时间Popup
 */
public class SelectDatePopup extends BasePopup implements View.OnClickListener
{
	@ViewInject(R.id.wv_year)
	private WheelView wv_year;
	@ViewInject(R.id.wv_month)
	private WheelView wv_month;
	@ViewInject(R.id.wv_day)
	private WheelView wv_day;
	@ViewInject(R.id.tv_cancel)
	private View tv_cancel;
	@ViewInject(R.id.tv_commit)
	private View tv_commit;
	/**
	 * Text of the selected row of each wheel, copied from that row's tag; the commit joins these
	 * three strings.
	 */
	private String year;
	private String month;
	private String day;

	/**
	 * One row view per wheel item, in wheel order, so a wheel index is also an index into its
	 * list.
	 */
	private List<TextView> yearViews = new ArrayList<TextView>();
	private List<TextView> monthViews = new ArrayList<TextView>();
	private List<TextView> dayViews = new ArrayList<TextView>();

	/**
	 * Colour resources: index 0 for the selected row, index 1 for the rows just above and below
	 * it.
	 */
	private static int[] colors = new int[] { R.color.s_black_dark, R.color.s_black_light };

	private SelectDateCallBack callBack;
	/**
	 * Expected as three '-'-separated numbers, year first; null or empty selects the first row of
	 * each wheel instead.
	 */
	private String defaultDate;

	public SelectDatePopup(Activity activity, SelectDateCallBack callBack, String defaultDate)
	{
		super(activity, R.layout.s_popup_date);
		this.callBack = callBack;
		this.defaultDate = defaultDate;
		init();
	}

	private void init()
	{
		// Year rows start at the current year, so a row index is year minus currentYear; the loop
		// makes 101 rows, e.g. a year 5 above the current one is row 5.
		int currentYear = Integer.valueOf(DateUtils.currentDateByFormat("yyyy"));
		for (int i = currentYear; i <= currentYear + 100; i++)
		{
			yearViews.add(getItemView(i + ""));
		}
		for (int i = 1; i <= 12; i++)
		{
			// Months and days below 10 get a leading zero, so the tag and the committed text are
			// always two digits, e.g. 7 becomes "07".
			monthViews.add(getItemView(i >= 10 ? "" + i : "0" + i));
		}
		// Days always run 1 to 31 whatever the month; a commit moves a day past the month's end to
		// its last day.
		for (int i = 1; i <= 31; i++)
		{
			dayViews.add(getItemView(i >= 10 ? "" + i : "0" + i));
		}
		wv_year.setViewAdapter(new SelectAdapter(activity, yearViews));
		wv_month.setViewAdapter(new SelectAdapter(activity, monthViews));
		wv_day.setViewAdapter(new SelectAdapter(activity, dayViews));

		// Three visible rows are the selected row plus one on each side, the same rows
		// updateItemView colours.
		wv_year.setVisibleItems(3);
		wv_month.setVisibleItems(3);
		wv_day.setVisibleItems(3);

		if (!TextUtils.isEmpty(defaultDate))
		{
			// Each part becomes a row index: the year minus currentYear, the month and day minus
			// 1, e.g. "<currentYear+2>-03-15" picks rows 2, 2 and 14. A missing part or one that
			// is not a number makes this throw.
			wv_year.setCurrentItem(Integer.valueOf(defaultDate.split("-")[0]) - currentYear);
			wv_month.setCurrentItem(Integer.valueOf(defaultDate.split("-")[1]) - 1);
			wv_day.setCurrentItem(Integer.valueOf(defaultDate.split("-")[2]) - 1);
		}
		else
		{
			wv_year.setCurrentItem(0);
			wv_month.setCurrentItem(0);
			wv_day.setCurrentItem(0);
		}

		// Seeds the fields from the rows now shown, so a commit with no scrolling still sends a
		// full date.
		year = yearViews.get(wv_year.getCurrentItem()).getTag().toString();
		month = monthViews.get(wv_month.getCurrentItem()).getTag().toString();
		day = dayViews.get(wv_day.getCurrentItem()).getTag().toString();

		updateItemView(yearViews, wv_year.getCurrentItem());
		updateItemView(monthViews, wv_month.getCurrentItem());
		updateItemView(dayViews, wv_day.getCurrentItem());

		// Listeners are added only after the starting rows are set, so the setCurrentItem calls
		// above never reach them.
		wv_year.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				year = yearViews.get(newValue).getTag().toString();
				updateItemView(yearViews, newValue);
			}
		});
		wv_month.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				month = monthViews.get(newValue).getTag().toString();
				updateItemView(monthViews, newValue);
			}
		});
		wv_day.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				day = dayViews.get(newValue).getTag().toString();
				updateItemView(dayViews, newValue);
			}
		});

		tv_cancel.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
	}

	/**
	 * Builds one centred 16sp row, 48dp high; the text is also stored as the tag, which is where
	 * the selected value is read back from.
	 */
	private TextView getItemView(String text)
	{
		TextView tv = new TextView(activity);
		tv.setTextSize(16);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
		tv.setText(text);
		tv.setTag(text);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * Gives the row at index the selected colour and its direct neighbours the dimmer one,
	 * skipping a neighbour that would fall past either end of the list; rows further away keep
	 * whatever colour they had.
	 */
	private void updateItemView(List<TextView> itemViews, int index)
	{
		TextView currentTV = itemViews.get(index);
		currentTV.setTextColor(activity.getResources().getColor(colors[0]));
		if (index >= 1)
		{
			TextView preTV = itemViews.get(index - 1);
			preTV.setTextColor(activity.getResources().getColor(colors[1]));
		}
		if (index < itemViews.size() - 1)
		{
			TextView nextTV = itemViews.get(index + 1);
			nextTV.setTextColor(activity.getResources().getColor(colors[1]));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_commit:
			// Sends "year-month-day" built from the values last set by the wheel listeners; a day
			// past the month's end is first moved to its last day.
			Calendar calendar = Calendar.getInstance();
			// Calendar months are 0-based, hence the minus 1; setting day 1 makes getActualMaximum
			// give that month's length, e.g. month "04" gives 30 and "02" gives 28 in a non-leap
			// year.
			calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
			int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (Integer.parseInt(day) > lastDay)
			{
				wv_day.setCurrentItem(lastDay - 1);
			}
			callBack.onCommit(year + "-" + month + "-" + day);
			dismiss();
			break;
		}
	}

	/**
	 * Calls the base showShadow first, then shows the content view at the window's bottom-left
	 * with zero offsets.
	 */
	public void showView()
	{
		super.showShadow();
		showAtLocation(contentView, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
	}
}
