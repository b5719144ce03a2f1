/*
 * Checks cash-out from the wallet by driving the app's screens through the phone that PurseBase
 * sets up. Each test logs in a fresh user with `login`, seeds store rows with `add`, and then
 * starts at `PurseActivity`. The checks read both what the screens show and what the store holds
 * afterwards. The `user` object from `login` is read at the end to confirm the balance the server
 * settled on.
 */
package com.brameria.scar.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brameria.scar.ui.purse.PurseActivity;
import com.brameria.scar.ui.purse.b.cash.CashDetailsActivity;
import com.brameria.scar.ui.purse.b.cash.CashRecordActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

public class CashTest extends PurseBase {

	/** Cash-out: card and amount asked for, more than the balance or a wrong password refused, the balance lowered. */
	@Test
	public void cashOut() {
		// The balance is 200.00 and the trade password is 111111. The one card added is the only
		// card the picker can offer.
		JsonObject user = login("200.00", "111111");
		add("cards", user, "cardNo", "6222020000111122223", "bankname", "中国工商银行", "banktype", "借记卡");
		phone.start(PurseActivity.class);
		tapAndWait("提现");
		assertEquals("200.00元", phone.text("tv_money"));
		phone.tap("btn_next");
		// Next with no card chosen is refused before the amount is looked at, so the checks run
		// card first, then amount.
		toast("请选择提现银行卡");
		tapAndWait("ll_card");
		phone.tap("中国工商银行借记卡");
		assertEquals("中国工商银行借记卡", phone.text("tv_card"));
		phone.tap("btn_next");
		toast("请输入提现金额");
		phone.type("et_money", "500");
		phone.tap("btn_next");
		// 500 passes the form and opens the pad at ￥500. The over-balance refusal comes only after
		// the password is keyed.
		assertEquals("￥500", phone.text("tv_money"));
		keys("111111");
		toast("余额不足");
		phone.type("et_money", "50");
		phone.tap("btn_next");
		keys("123456");
		toast("交易密码错误");
		// Each retry taps next again to reopen the pad, after the wrong-password refusal.
		phone.tap("btn_next");
		keys("111111");
		assertTrue(phone.top() instanceof CashDetailsActivity);
		assertEquals("￥50", phone.text("tv_money"));
		assertNotNull(phone.find("审核中"));
		phone.back();
		phone.waitFor(1);
		// 200.00 − 50 = 150.00. The wallet reloads after back, so `waitFor(1)` lets its request
		// return.
		assertEquals("150.00", phone.text("tv_money"));
		assertEquals("150.00", user.get("money").getAsString());
		// `get(0)` expects the accepted cash-out to be the first withdrawal row stored for this
		// user.
		List<JsonObject> out = store.filter("withdraws", "userId", user.get("id").getAsString());
		assertEquals("6222020000111122223", out.get(0).get("cardNo").getAsString());
	}

	/** The cash-out records, newest first, and one's details. */
	@Test
	public void records() {
		JsonObject user = login("0.00", "111111");
		// A state of "1" shows as approved and "0" as under review. The second row has the later
		// createTime.
		add("withdraws", user, "bankname", "中国工商银行", "banktype", "借记卡", "money", "30.00", "state", "1",
				"createTime", "2016-01-01 10:00:00", "completeTime", "2016-01-02 16:00:00");
		add("withdraws", user, "bankname", "招商银行", "banktype", "信用卡", "money", "20.00", "state", "0",
				"createTime", "2016-02-01 10:00:00", "completeTime", "");
		phone.start(PurseActivity.class);
		tapAndWait("提现");
		tapAndWait("titlebar_right");
		assertTrue(phone.top() instanceof CashRecordActivity);
		// The newer 20.00 row is listed first, with a minus sign.
		assertEquals("-20.00", phone.text("tv_money"));
		assertEquals("审核中", phone.text("tv_status"));
		// The row is tapped by its shown text.
		phone.tap("-30.00");
		assertTrue(phone.top() instanceof CashDetailsActivity);
		assertEquals("￥30.00", phone.text("tv_money"));
		assertNotNull(phone.find("审核通过"));
		assertNotNull(phone.find("2016-01-02 16:00:00"));
	}
}
