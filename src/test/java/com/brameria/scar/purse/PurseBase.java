package com.brameria.scar.purse;

import static org.junit.Assert.assertEquals;

import com.brameria.scar.Users;
import com.brameria.scar.utils.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scar.device.Phone;
import scar.server.Store;

/** The purse tests' ground: a user of their own, the number pad. */
@RunWith(RobolectricTestRunner.class)
public abstract class PurseBase {

	final Phone phone = new Phone();
	final Store store = Phone.server().store;

	/** Logs in a new user with this balance and trade password (null: none set). */
	JsonObject login(String money, String tradePwd) {
		// A deep copy, so the edits below leave user 1's stored row unchanged.
		JsonObject user = store.find("users", "id", "1").deepCopy();
		// Dropped so that a null trade password leaves the user with none.
		user.remove("tradepassword");
		user.addProperty("money", money);
		user.addProperty("isSet", tradePwd == null ? "0" : "1");
		if (tradePwd != null) {
			user.addProperty("tradepassword", MD5Utils.getMD5(tradePwd));
		}
		store.insert("users", user);
		// Set after the insert, where the id is known: id 42 gives 13700000042.
		user.addProperty("telephone", String.format("137%08d", user.get("id").getAsInt()));
		return Users.login(user);
	}

	/** Adds a row of the user's to a list of the store. */
	JsonObject add(String list, JsonObject user, String... fields) {
		JsonObject row = new JsonObject();
		row.addProperty("userId", user.get("id").getAsString());
		// Fields come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			row.addProperty(fields[i], fields[i + 1]);
		}
		return store.insert(list, row);
	}

	/** Taps digits on the shown number pad, then lets the commit and its request run. */
	void keys(String digits) {
		for (char c : digits.toCharArray()) {
			phone.tap(String.valueOf(c));
		}
		// One second for the request the last digit sends.
		phone.waitFor(1);
	}

	void tapAndWait(String name) {
		phone.tap(name);
		phone.waitFor(1);
	}

	void toast(String text) {
		assertEquals(text, Users.toast());
	}
}
