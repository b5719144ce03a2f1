package com.brameria.scar;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowToast;

import scar.device.Phone;
import scar.server.Store;

/** The tests' shared ground: logging in, a guest, the server's codes, the toast, a pull-to-refresh list. */
public final class Users {

	/** Logs the user in as LoginActivity leaves it. */
	public static JsonObject login(JsonObject user) {
		App.userBean = new Gson().fromJson(user, UserBean.class);
		ObjectUtils.saveUserInfo(App.userBean);
		return user;
	}

	/** Logs in a new copy of seed user 1. */
	public static JsonObject login() {
		Store store = Phone.server().store;
		// The seed row is copied, so tests never change it, and each call adds a new user.
		return login(store.insert("users", store.find("users", "id", "1").deepCopy()));
	}

	/** Gives the user a copy of seed car 1 and returns it as the store holds it. */
	public static JsonObject car(String userId) {
		Store store = Phone.server().store;
		// Copied so that seed car 1 keeps its owner.
		JsonObject car = store.find("userCars", "id", "1").deepCopy();
		car.addProperty("userId", userId);
		return store.insert("userCars", car);
	}

	/** ConfigUtils keeps the first test's preferences, so a user saved by another test would show up. */
	public static void guest() {
		ConfigUtils.remove(AppConfig.KEY_USER);
		App.userBean = null;
	}

	/** The code the server sent for key. */
	public static String code(String key) {
		return Phone.server().store.code(key);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The rows of the shown pull-to-refresh list. */
	public static ListAdapter rows(Phone phone, String id) {
		ListView list = ((PullToRefreshListView) phone.find(id)).getRefreshableView();
		// A list with header or footer views wraps its adapter. The inner adapter holds only the
		// data rows.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	/** Drags the list down from its top (refresh) or up from its end (next page), as a finger does. */
	public static void pull(Phone phone, String id, boolean down) {
		PullToRefreshListView view = (PullToRefreshListView) phone.find(id);
		// The list is put at the edge first, because a swipe only pulls from the top or the end.
		// The waits let the selection apply and then let the load finish.
		view.getRefreshableView().setSelection(down ? 0 : rows(phone, id).getCount());
		phone.waitFor(0.2);
		phone.swipe(id, down ? "down" : "up");
		phone.waitFor(1.5);
	}
}
