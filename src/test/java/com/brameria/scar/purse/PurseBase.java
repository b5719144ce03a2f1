package com.brameria.scar.purse;

import static org.junit.Assert.assertEquals;

import com.brameria.scar.App;
import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scar.device.Phone;
import scar.server.Store;

/** The purse tests' ground: a user of their own, the codes the server logs, the number pad. */
@RunWith(RobolectricTestRunner.class)
public abstract class PurseBase {

	private static final StringBuffer log = new StringBuffer();

	static {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				log.append((char) b);
				out.write(b);
			}
		}, true));
	}

	final Phone phone = new Phone();
	final Store store = Phone.server().store;

	/** Logs in a new user with this balance and trade password (null: none set). */
	JsonObject login(String money, String tradePwd) {
		JsonObject user = store.find("users", "id", "1").deepCopy();
		user.remove("tradepassword");
		user.addProperty("money", money);
		user.addProperty("isSet", tradePwd == null ? "0" : "1");
		if (tradePwd != null) {
			user.addProperty("tradepassword", MD5Utils.getMD5(tradePwd));
		}
		store.insert("users", user);
		user.addProperty("telephone", String.format("137%08d", user.get("id").getAsInt()));
		App.userBean = new Gson().fromJson(user, UserBean.class);
		ObjectUtils.saveUserInfo(App.userBean);
		return user;
	}

	/** Adds a row of the user's to a list of the store. */
	JsonObject add(String list, JsonObject user, String... fields) {
		JsonObject row = new JsonObject();
		row.addProperty("userId", user.get("id").getAsString());
		for (int i = 0; i < fields.length; i += 2) {
			row.addProperty(fields[i], fields[i + 1]);
		}
		return store.insert(list, row);
	}

	/** The last code the server logged for key. */
	String code(String key) {
		Matcher m = Pattern.compile("code for " + key + ": (\\d+)").matcher(log);
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** Taps digits on the shown number pad, then lets the commit and its request run. */
	void keys(String digits) {
		for (char c : digits.toCharArray()) {
			phone.tap(String.valueOf(c));
		}
		phone.waitFor(1);
	}

	void tapAndWait(String name) {
		phone.tap(name);
		phone.waitFor(1);
	}

	void toast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
