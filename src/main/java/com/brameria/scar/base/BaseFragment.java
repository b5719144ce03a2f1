/*
 * Fragment base that records each request passed to sendRequest and cancels all of them in
 * onDestroy. sendRequest must be called after onCreate, because the list is only created there.
 */
package com.brameria.scar.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brameria.scar.net.XUtilsHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

	private List<XUtilsHelper> requests;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requests = new ArrayList<XUtilsHelper>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (XUtilsHelper request : requests) {
			request.cancelRequest();
		}
	}

	public void sendRequest(XUtilsHelper request) {
		requests.add(request);
		request.execRequest();
	}
}
