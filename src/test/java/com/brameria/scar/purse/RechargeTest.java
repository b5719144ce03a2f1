/*
 * Checks recharging from the wallet: the amount checks, each payment way's answer, and the record
 * list with its details. Payment outcomes for two ways are caught as `PlayEvent`s through this
 * test's `onEvent` while it is registered on the default EventBus. The third way is seen through
 * its toast. Afterwards the balance on screen and in the store must be unchanged, with no recharge
 * row kept.
 */
package com.brameria.scar.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brameria.scar.event.PlayEvent;
import com.brameria.scar.ui.purse.PurseActivity;
import com.brameria.scar.ui.purse.b.recharge.RechargeActivity;
import com.brameria.scar.ui.purse.b.recharge.RechargeDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class RechargeTest extends PurseBase {

	/**
	 * Filled only while this test is registered on the bus, so it holds just the events from the
	 * taps inside the try.
	 */
	private final List<PlayEvent> paid = new ArrayList<PlayEvent>();

	/**
	 * EventBus delivers each posted `PlayEvent` to this method by its name.
	 */
	public void onEvent(PlayEvent event) {
		paid.add(event);
	}

	/** Each way is asked of the server and answers unpaid, so the balance stays. */
	@Test
	public void rechargeEachWay() {
		JsonObject user = login("200.00", null);
		phone.start(PurseActivity.class);
		tapAndWait("充值");
		assertEquals("200.00元", phone.text("tv_money"));
		phone.tap("btn_recharge");
		toast("充值金额不能为空！");
		// Empty input was refused earlier; "0" and "." are both refused here as invalid.
		phone.type("et_money", "0");
		phone.tap("btn_recharge");
		toast("充值金额无效！");
		phone.type("et_money", ".");
		phone.tap("btn_recharge");
		toast("充值金额无效！");
		phone.type("et_money", "20");
		// The finally unregisters even if a tap throws, so the bus keeps no reference to this
		// test.
		EventBus.getDefault().register(this);
		try {
			tapAndWait("btn_recharge");
			// The first tap uses the way already selected and the second uses `v_wx`. Each posts
			// one `PlayEvent`, and neither is a success.
			phone.tap("v_wx");
			tapAndWait("btn_recharge");
		} finally {
			EventBus.getDefault().unregister(this);
		}
		assertEquals(2, paid.size());
		assertFalse(paid.get(0).isSuccess || paid.get(1).isSuccess);
		phone.tap("v_yl");
		tapAndWait("btn_recharge");
		// `v_yl` posts no event here; instead it toasts 17 digits and stays on `RechargeActivity`.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d{17}"));
		assertTrue(phone.top() instanceof RechargeActivity);
		phone.back();
		phone.waitFor(1);
		assertEquals("200.00", phone.text("tv_money"));
		assertEquals("200.00", user.get("money").getAsString());
		assertTrue(store.filter("recharges", "userId", user.get("id").getAsString()).isEmpty());
	}

	/** The recharge records, newest first, and one's details. */
	@Test
	public void records() {
		JsonObject user = login("0.00", null);
		// The second row is newer, so it is listed first, with a plus sign.
		add("recharges", user, "type", "0", "money", "80.00", "paytype", "银联", "createTime", "2016-03-01 09:00:00");
		add("recharges", user, "type", "0", "money", "60.00", "paytype", "支付宝", "createTime", "2016-04-01 09:00:00");
		phone.start(PurseActivity.class);
		tapAndWait("充值");
		tapAndWait("titlebar_right");
		assertEquals("+60.00", phone.text("tv_money"));
		assertEquals("支付宝", phone.text("tv_paytype"));
		phone.tap("+80.00");
		assertTrue(phone.top() instanceof RechargeDetailsActivity);
		assertEquals("+80.00", phone.text("tv_money"));
		assertEquals("银联", phone.text("tv_paytype"));
		assertEquals("2016-03-01 09:00:00", phone.text("tv_date"));
	}
}
