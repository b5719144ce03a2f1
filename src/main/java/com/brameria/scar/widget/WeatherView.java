/*
 * Shows a weather summary fetched from a server, a pair of digits chosen by weekday, and today's
 * date. Nothing loads until getData is called. getData sends the city from App.location to the
 * weather endpoint through XUtilsHelper. The callback casts the result to WeatherResponse, loads
 * the icon with Picasso, fills the text views, and then sets the weekday digits from getLimit and
 * the date line.
 */
package com.brameria.scar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.net.NetParams;
import com.brameria.scar.net.NetURL;
import com.brameria.scar.net.XUtilsHelper;
import com.brameria.scar.net.callback.BaseCallBack;
import com.brameria.scar.ui.home.response.WeatherResponse;
import com.brameria.scar.utils.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class WeatherView extends LinearLayout {

	@ViewInject(R.id.iv_weather)
	private ImageView iv_weather;
	@ViewInject(R.id.tv_temperature)
	private TextView tv_temperature;
	@ViewInject(R.id.tv_pm)
	private TextView tv_pm;
	@ViewInject(R.id.tv_wind)
	private TextView tv_wind;
	@ViewInject(R.id.tv_info)
	private TextView tv_info;
	@ViewInject(R.id.tv_today_left)
	private TextView tv_today_left;
	@ViewInject(R.id.tv_today_right)
	private TextView tv_today_right;
	@ViewInject(R.id.tv_data)
	private TextView tv_data;

	public WeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(getContext(), R.layout.s_widget_weather, this);
		ViewUtils.inject(this);
	}

	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The city is sent under the key "city"; its value is read at call time, not at
		// construction.
		map.put("city", App.location.setCity);
		XUtilsHelper xUtilsHelper = new XUtilsHelper(new NetParams(NetURL.user_selectWeather, new WeatherResponse(),
				new BaseCallBack() {

					@Override
					public <T> void onComplete(T t) {
						// A null result leaves every field as it was, including earlier data.
						if (t != null) {
							WeatherResponse response = (WeatherResponse) t;
							Picasso.with(getContext()).load(response.user.dayPictureUrl).into(iv_weather);
							tv_temperature.setText(response.user.temperature);
							tv_pm.setText("pm2.5 " + response.user.pm);
							tv_wind.setText(response.user.wind);
							// The two strings are joined with no separator.
							tv_info.setText(response.user.zs + response.user.title);

							String[] limits = getLimit();
							tv_today_left.setText(limits[0]);
							tv_today_right.setText(limits[1]);
							tv_data.setText(DateUtils.currentDateByFormat("MM/dd 星期EEEEE"));
						}
					}
				}));
		// Parameters are attached after the helper is built and before the request runs, so they
		// go out with this request.
		xUtilsHelper.addParams(map);
		xUtilsHelper.execRequest();
	}

	private String[] getLimit() {
		// Matches the weekday string against 一 through 五; for example "三" gives {"5", "0"}. Any
		// other string, including a weekend day or a weekday written in another form, gives two
		// empty strings, which blanks both fields.
		String week = DateUtils.currentDateByFormat("EEEEE");
		String[] limit;
		if ("一".equals(week)) {
			limit = new String[] { "3", "8" };
		} else if ("二".equals(week)) {
			limit = new String[] { "4", "9" };
		} else if ("三".equals(week)) {
			limit = new String[] { "5", "0" };
		} else if ("四".equals(week)) {
			limit = new String[] { "1", "6" };
		} else if ("五".equals(week)) {
			limit = new String[] { "2", "7" };
		} else {
			limit = new String[] { "", "" };
		}
		return limit;
	}

}
