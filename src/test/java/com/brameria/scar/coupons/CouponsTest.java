/*
 * Drives the maintenance-coupon screens under Robolectric against the store of Phone.server(),
 * checking both what the screens show and which rows the store holds afterwards. Each test starts
 * as a guest and creates its own user through user. After each tap that sends a request, a test
 * calls load or until so the looper runs the request and its response before asserting. Some tests
 * edit store rows between screen loads so that the server's answer differs from what the screen
 * last showed.
 */
package com.brameria.scar.coupons;

import static com.brameria.scar.Users.guest;
import static com.brameria.scar.Users.login;
import static com.brameria.scar.Users.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.activity.SeeEvaluationActivity;
import com.brameria.scar.ui.home.b.keep.KeepCarActivity;
import com.brameria.scar.ui.mine.b.order.PayOrderActivity;
import com.brameria.scar.ui.mine.b.order.SubmitOrdersActivity;
import com.brameria.scar.utils.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import scar.device.Phone;
import scar.server.Store;

/** Maintenance coupons: browse, filter, sort, details, evaluations, collect, order and pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponsTest {

	/**
	 * A fresh Phone for each test instance; store is the server store the app's requests are
	 * answered from, so tests seed and inspect rows in it directly.
	 */
	private final Phone phone = new Phone();
	private final Store store = Phone.server().store;

	@Before
	public void setUp() {
		// Every test starts logged out; tests that need a user create one with user(true).
		guest();
	}

	/** A new user with password 123456, logged in when asked. */
	static JsonObject user(boolean logIn) {
		JsonObject user = new JsonObject();
		user.addProperty("nickname", "券用户");
		// Stored as the MD5 of 123456; the login-form test types the plain 123456.
		user.addProperty("password", MD5Utils.getMD5("123456"));
		user = Phone.server().store.insert("users", user);
		// The phone number is built from the stored id zero-padded to four digits, so each user
		// gets its own: id 7 gives 13900000007.
		user.addProperty("telephone", "1390000" + String.format("%04d", user.get("id").getAsInt()));
		// With logIn false the user exists but the session stays a guest, as the login-redirect
		// test needs.
		return logIn ? login(user) : user;
	}

	private void details(String id) {
		// The coupon id travels as the id extra, and load then waits for the details request to
		// finish.
		phone.start(CouponDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CouponDetailsActivity.class).putExtra("id", id));
		load(phone);
	}

	/** Runs the looper until done holds (at most about 10 s). */
	static void until(Phone phone, BooleanSupplier done) {
		// At most 40 waits of 0.25 s; it returns without failing when done never holds, so callers
		// assert afterwards.
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
			phone.waitFor(0.25);
		}
	}

	/** Lets the requests run until no loading dialog is on top twice in a row (a new one shows a frame later). */
	static void load(Phone phone) {
		// Waits a second first, so requests fired when the screen starts are already under way
		// before polling begins.
		phone.waitFor(1);
		for (int quiet = 0, i = 0; quiet < 2 && i < 40; i++) {
			// Counts consecutive polls with no dialog window on top; any dialog resets the count,
			// and the loop also stops after 40 polls, about 10 s.
			quiet = phone.window() == phone.top().getWindow().getDecorView() ? quiet + 1 : 0;
			phone.waitFor(0.25);
		}
	}

	/** Whether the screen shows these texts in this order. */
	private void inOrder(String... texts) {
		String screen = phone.screen();
		int at = -1;
		for (String text : texts) {
			// Searches from just past the previous match, so a text equal to its predecessor must
			// appear twice: if the first text is at 10, the next is sought from 11.
			int next = screen.indexOf(text, at + 1);
			assertTrue(text + " after " + at + " in " + screen, next > at);
			at = next;
		}
	}

	@Test
	public void browseFilterByBrandAndTypeAndSort() {
		phone.start(MainActivity.class);
		load(phone);
		phone.tap("保养");
		load(phone);
		assertTrue(phone.top() instanceof KeepCarActivity);
		// The unfiltered list still includes every type, 空调清洗 among them.
		assertTrue(phone.screen().contains("空调清洗"));
		phone.tap("tv_brand");
		load(phone);
		assertTrue(phone.screen().contains("奥迪A4L"));
		phone.tap("大众");
		load(phone);
		assertFalse(phone.screen().contains("奥迪A4L"));
		// Picking a brand and then a model narrows the list to that model's coupons, and the model
		// name itself leaves the screen.
		phone.tap("速腾");
		load(phone);
		String screen = phone.screen();
		assertFalse(screen.contains("速腾"));
		assertTrue(screen.contains("小保养套餐") && screen.contains("精洗套餐") && screen.contains("四轮定位"));
		assertFalse(screen.contains("空调清洗") || screen.contains("大保养套餐") || screen.contains("标准洗车"));
		phone.tap("tv_sort");
		phone.tap("按优惠额度从高到低");
		load(phone);
		// The first coupon's sales line must sit between its name and the next coupon's.
		inOrder("小保养套餐", "省81.0 已售5剩45张", "四轮定位", "精洗套餐");
		phone.tap("tv_sort");
		phone.tap("按好评从高到低");
		load(phone);
		inOrder("四轮定位", "精洗套餐", "小保养套餐");
	}

	@Test
	public void detailsAndEvaluations() {
		phone.start(KeepCarActivity.class);
		load(phone);
		phone.tap("小保养套餐");
		load(phone);
		assertTrue(phone.top() instanceof CouponDetailsActivity);
		assertEquals("西城汽车保养中心", phone.text("tv_shopname"));
		assertEquals("299", phone.text("tv_mony"));
		assertTrue(phone.screen().contains("含机油机滤更换"));
		// The trailing space is part of the expected label.
		assertEquals("查看评价(1) ", phone.text("tv_see_eva"));
		phone.tap("tv_see_eva");
		load(phone);
		assertTrue(phone.top() instanceof SeeEvaluationActivity);
		assertTrue(phone.screen().contains("保养很快，价格实在"));
		assertEquals("8单 1人评价", phone.text("tv_conten"));
	}

	@Test
	public void collectAndUncollectRefusedWhenAlreadyCollected() {
		JsonObject user = user(true);
		String id = user.get("id").getAsString();
		details("3");
		// Collecting asks for confirmation first; tv_sure confirms.
		phone.tap("rl_collection");
		assertEquals("确认收藏？", phone.text("tv_show"));
		phone.tap("tv_sure");
		load(phone);
		assertEquals("收藏成功", toast());
		// The collect row links the user through UuserId and the coupon through otherId.
		assertEquals("3", store.find("collects", "UuserId", id).get("otherId").getAsString());
		phone.tap("rl_collection");
		assertEquals("取消收藏？", phone.text("tv_show"));
		phone.tap("tv_sure");
		load(phone);
		assertEquals("取消成功", toast());
		assertNull(store.find("collects", "UuserId", id));
		// collected elsewhere meanwhile: the server's refusal is shown
		JsonObject c = new JsonObject();
		c.addProperty("UuserId", id);
		c.addProperty("type", "1");
		c.addProperty("otherId", "3");
		store.insert("collects", c);
		// The screen still shows the coupon as not collected, so this tap sends a collect request
		// again.
		phone.tap("rl_collection");
		phone.tap("tv_sure");
		load(phone);
		assertEquals("已收藏", toast());
		// The refusal leaves the directly inserted row as the only one.
		assertEquals(1, store.filter("collects", "UuserId", id).size());
	}

	@Test
	public void guestCollectOrBuyIsSentToLogin() {
		JsonObject user = user(false);
		details("1");
		phone.tap("rl_collection");
		phone.tap("tv_sure");
		// Confirming a collect as a guest opens login instead of sending the request.
		assertTrue(phone.top() instanceof LoginActivity);
		phone.back();
		phone.tap("tv_call");
		assertTrue(phone.top() instanceof LoginActivity);
		phone.type("et_telephone", user.get("telephone").getAsString());
		phone.type("et_password", "123456");
		phone.tap("btn_login");
		load(phone);
		// After login the login screen closes back onto the coupon details.
		assertTrue(phone.top() instanceof CouponDetailsActivity);
		phone.tap("tv_call");
		assertTrue(phone.top() instanceof SubmitOrdersActivity);
		// tv_mark shows the chosen count over the purchase limit, as the 2/2 at a limit of 2 in
		// the next test shows.
		assertEquals("1/5", phone.text("tv_mark"));
	}

	@Test
	public void orderAndPayEachWayStaysUnpaid() {
		String id = user(true).get("id").getAsString();
		details("2");
		phone.tap("tv_call");
		assertEquals("( 限购2张 )", phone.text("tv_purchase"));
		assertEquals("￥299.0", phone.text("tv_mony"));
		// Two adds reach the limit of 2; the two reductions after them stop at 1, not 0.
		phone.tap("tv_add");
		phone.tap("tv_add");
		assertEquals("2/2", phone.text("tv_mark"));
		phone.tap("tv_reduction");
		phone.tap("tv_reduction");
		assertEquals("1", phone.text("tv_number"));
		phone.tap("tv_add");
		// The total is count times unit price: 2 × 299 = 598.00.
		assertEquals("￥598.00", phone.text("tv_mony"));
		phone.tap("bt_bubmit");
		assertTrue(phone.top() instanceof PayOrderActivity);
		assertEquals("2", phone.text("tv_number"));
		String[] ways = { "rb_zhifubao", "rb_yinlian", "rb_weixin" };
		for (int i = 0; i < ways.length; i++) {
			// Reset so toast() reports only this attempt's result.
			ShadowToast.reset();
			phone.tap(ways[i]);
			phone.tap("bt_submitorder");
			// Every way fails, yet each submit leaves a new unpaid order behind.
			until(phone, () -> "支付失败".equals(toast()));
			assertTrue(phone.top() instanceof PayOrderActivity);
			assertEquals("支付失败", toast());
			List<JsonObject> orders = store.filter("orders", "UuserId", id);
			assertEquals(i + 1, orders.size());
			// Relies on filter returning orders in insertion order, so index i is this attempt's
			// order.
			JsonObject order = orders.get(i);
			assertEquals(0, order.get("orderstate").getAsInt());
			// The chosen way's position becomes paytype: rb_zhifubao 0, rb_yinlian 1, rb_weixin 2.
			assertEquals(String.valueOf(i), order.get("paytype").getAsString());
			assertEquals("2", order.get("num").getAsString());
			assertEquals("598.0", order.get("money").getAsString());
		}
	}

	@Test
	public void orderRefusedWhenTooFewCouponsLeft() {
		String id = user(true).get("id").getAsString();
		JsonObject coupon = store.find("coupons", "id", "2");
		details("2");
		// Raised only after the details screen loaded, so the screen still allows buying 2 and
		// only the server sees the shortage.
		coupon.addProperty("salenum", 49);
		try {
			phone.tap("tv_call");
			phone.tap("tv_add");
			phone.tap("bt_bubmit");
			phone.tap("bt_submitorder");
			// The failure toast never comes here; until gives up after its cap and the refusal
			// toast is checked below.
			until(phone, () -> "支付失败".equals(toast()));
		} finally {
			// Restored in finally so later tests using the same store see the original count even
			// when a tap throws.
			coupon.addProperty("salenum", 5);
		}
		assertEquals("优惠券数量不足", toast());
		assertTrue(phone.top() instanceof PayOrderActivity);
		// The refused submit stores no order.
		assertTrue(store.filter("orders", "UuserId", id).isEmpty());
	}
}
