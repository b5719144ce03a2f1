/*
 * Checks the my-orders screens against orders seeded straight into the server store: the tab
 * lists, an order's details, refunds, paging and paying an unpaid order. Before each test a fresh
 * user is logged in and given six orders. Tests then read those orders through the screens, or
 * edit them in place so the server's answer differs from what the screen last loaded. The pay
 * screen is also checked under a comma-decimal locale.
 */
package com.brameria.scar.coupons;

import static com.brameria.scar.Users.guest;
import static com.brameria.scar.coupons.CouponsTest.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.scar.R;
import com.brameria.scar.Users;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.mine.b.order.OrderActivity;
import com.brameria.scar.ui.mine.b.order.OrderDetailsActivity;
import com.brameria.scar.ui.mine.b.order.PayOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import scar.device.Phone;
import scar.server.Store;

/** My orders: unpaid, paid and refund tabs, an order's details, a refund, paying an unpaid one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersTest {

	private final Phone phone = new Phone();
	private final Store store = Phone.server().store;
	/**
	 * Id of the user created in orders(); every seeded order belongs to it.
	 */
	private String userId;

	@Before
	public void orders() {
		guest();
		userId = CouponsTest.user(true).get("id").getAsString();
		// Three unpaid orders (state 0) plus one each in states 2, 1 and 6; the tests expect state
		// 0 on the first tab, 1 and 2 on the paid tab, and 6 on the refund tab.
		order("精洗套餐", "1", 0, "0");
		order("四轮定位", "3", 0, "2");
		order("空调清洗", "6", 0, "1");
		order("空调清洗", "6", 2, "0");
		order("小保养套餐", "2", 1, "1");
		order("精洗套餐", "1", 6, "2");
	}

	private JsonObject order(String name, String coupon, int state, String paytype) {
		JsonObject o = new JsonObject();
		o.addProperty("UuserId", userId);
		o.addProperty("name", name);
		o.addProperty("otherId", coupon);
		o.addProperty("num", "1");
		// Every order is 1 coupon for 25.00 whatever the coupon, so no total is checked here.
		o.addProperty("money", "25.00");
		o.addProperty("paytype", paytype);
		o.addProperty("type", 0);
		o.addProperty("orderstate", state);
		o.addProperty("createTime", "2016-06-01 10:00:00");
		store.insert("orders", o);
		// The order number comes from the stored id, e.g. id 12 gives T12.
		o.addProperty("orderNum", "T" + o.get("id").getAsString());
		return o;
	}

	private JsonObject stored(String name, int state) {
		// Matches name and state together, since one name can appear twice, as 精洗套餐 does in states
		// 0 and 6; null when nothing matches.
		for (JsonObject o : store.filter("orders", "UuserId", userId)) {
			if (o.get("name").getAsString().equals(name) && o.get("orderstate").getAsInt() == state) {
				return o;
			}
		}
		return null;
	}

	/** The shown list row holding this text. */
	private View row(String text) {
		View view = phone.find(text);
		// Climbs until the parent is the ListView, so the text must lie inside a list row.
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	private String payRow(String name) {
		// Cleared first so the returned text comes from this click, or is null if the click shows
		// no toast.
		ShadowToast.reset();
		// Clicks this row's own bt button, since several rows carry one.
		row(name).findViewById(R.id.bt).performClick();
		load(phone);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void listTabsAndOpenOne() {
		phone.start(MainActivity.class);
		phone.tap("menu_mine");
		phone.tap("rl_order");
		load(phone);
		assertTrue(phone.top() instanceof OrderActivity);
		String screen = phone.screen();
		assertTrue(screen.contains("精洗套餐") && screen.contains("四轮定位") && screen.contains("空调清洗"));
		// 小保养套餐 is paid (state 1), so the first tab leaves it out.
		assertFalse(screen.contains("小保养套餐"));
		phone.tap("order_pay");
		load(phone);
		screen = phone.screen();
		assertTrue(screen.contains("小保养套餐") && screen.contains("未使用") && screen.contains("评价"));
		assertFalse(screen.contains("四轮定位"));
		phone.tap("order_refund");
		load(phone);
		assertTrue(phone.screen().contains("已退款"));
		phone.tap("精洗套餐");
		load(phone);
		assertTrue(phone.top() instanceof OrderDetailsActivity);
		// The screen must show the orderNum set on the seeded order.
		assertEquals("订单号:" + stored("精洗套餐", 6).get("orderNum").getAsString(), phone.text("tv_ordernumber"));
		assertEquals("地址:北京市东城区东长安街1号", phone.text("tv_address"));
		phone.tap("再次购买");
		load(phone);
		assertTrue(phone.top() instanceof CouponDetailsActivity);
		// Buying again opens the details of the order's coupon.
		assertEquals("精洗套餐", phone.text("tv_name"));
	}

	@Test
	public void refundAnUnusedOrderOnly() {
		JsonObject unused = stored("小保养套餐", 1);
		JsonObject used = order("大保养套餐", "5", 1, "0");
		phone.start(OrderActivity.class);
		phone.tap("order_pay");
		load(phone);
		// used meanwhile: the refund is refused
		phone.tap("大保养套餐");
		load(phone);
		// Marked used after the details loaded, so the button still offers a refund and the server
		// refuses it.
		used.addProperty("orderstate", 2);
		phone.tap("bt");
		load(phone);
		assertEquals("该订单不能退款", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.top() instanceof OrderDetailsActivity);
		assertEquals(2, used.get("orderstate").getAsInt());
		phone.back();
		load(phone);
		phone.tap("小保养套餐");
		load(phone);
		assertEquals("申请退款", phone.text("bt"));
		phone.tap("bt");
		load(phone);
		assertEquals("申请退款已提交", ShadowToast.getTextOfLatestToast());
		// An accepted request moves the order to state 5, which the paid tab no longer lists and
		// the refund tab shows as in progress.
		assertEquals(5, unused.get("orderstate").getAsInt());
		assertTrue(phone.top() instanceof OrderActivity);
		String screen = phone.screen();
		assertFalse(screen.contains("小保养套餐") || screen.contains("未使用"));
		View button = row("空调清洗").findViewById(R.id.bt);
		// The used order on the paid tab still shows its button as 评价.
		assertTrue(button.isShown() && ((TextView) button).getText().toString().equals("评价"));
		phone.tap("order_refund");
		load(phone);
		assertTrue(phone.screen().contains("退款中"));
	}

	@Test
	public void paidTabNextPageKeptWhole() {
		for (int i = 0; i < 10; i++) {
			// Ten more paid orders give 12 on the paid tab: a first page of 10 and 2 more on pull
			// up.
			order("洗车次卡", "4", 1, "0");
		}
		phone.start(OrderActivity.class);
		phone.tap("order_pay");
		load(phone);
		Users.pull(phone, "order_lv", false);
		assertEquals(12, Users.rows(phone, "order_lv").getCount());
		phone.tap("洗车次卡");
		load(phone);
		phone.back();
		load(phone);
		// Back from the details, the tab shows 10 rows again.
		assertEquals(10, Users.rows(phone, "order_lv").getCount());
	}

	/** A comma as decimal mark still opens the pay screen with the total. */
	@Test
	@Config(qualifiers = "de-rDE-h1200dp")
	public void submitOpensPayWithCommaDecimals() {
		phone.start(CouponDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CouponDetailsActivity.class).putExtra("id", "2"));
		load(phone);
		phone.tap("tv_call");
		phone.tap("bt_bubmit");
		assertTrue(phone.top() instanceof PayOrderActivity);
		// Under the German locale, submitting still opens pay with a dot-decimal total.
		assertEquals("￥299.0", phone.text("tv_mony"));
	}

	@Test
	public void payUnpaidOrderEachWayStaysUnpaid() {
		phone.start(OrderActivity.class);
		load(phone);
		assertEquals("支付失败", payRow("精洗套餐"));
		assertEquals("支付失败", payRow("四轮定位"));
		assertEquals("支付失败", payRow("空调清洗"));
		// All three failed payments leave their orders unpaid.
		assertEquals(3, store.filter("orders", "UuserId", userId).stream().filter(o -> o.get("orderstate").getAsInt() == 0).count());
		// Paid on the server only, while the list still offers payment, so the server refuses it.
		stored("精洗套餐", 0).addProperty("orderstate", 1);
		assertEquals("订单不存在或已支付", payRow("精洗套餐"));
	}
}
