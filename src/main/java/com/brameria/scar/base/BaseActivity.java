/*
 * Base class for every screen. Each instance joins App.activityList when created and leaves it
 * when destroyed. Requests sent through sendRequest are kept so that onDestroy can cancel them.
 */
package com.brameria.scar.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brameria.scar.App;
import com.brameria.scar.net.XUtilsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：登记到App的页面列表，页面销毁时取消它发出的请求
 */
public class BaseActivity extends FragmentActivity {

	/** 分页加载的当前页码 */
	public int pageIndex = 1;
	private List<XUtilsHelper> requests = new ArrayList<XUtilsHelper>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.activityList.remove(this);
		// The requests list only grows, so every request this page ever sent is cancelled here,
		// including ones that already finished.
		for (XUtilsHelper request : requests) {
			request.cancelRequest();
		}
	}

	public void sendRequest(XUtilsHelper request) {
		requests.add(request);
		request.execRequest();
	}

	/** 关闭所有页面 */
	public void clearActivity() {
		// Iterates over a copy so that changes to App.activityList while pages finish do not
		// disturb the loop.
		for (Activity activity : new ArrayList<Activity>(App.activityList)) {
			activity.finish();
		}
		App.activityList.clear();
	}
}
