/*
 * Checks the wallet's balance screen, its card list and the add-card flow, each on a freshly
 * logged-in user. The flow runs through the phone and the store that PurseBase holds. Screen text,
 * toasts and store rows are compared with the values the test seeded or typed.
 */
package com.brameria.scar.purse;

import static com.brameria.scar.Users.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brameria.scar.ui.purse.PurseActivity;
import com.brameria.scar.ui.purse.b.bankcard.AddCardActivity;
import com.brameria.scar.ui.purse.b.bankcard.BankCardActivity;
import com.brameria.scar.ui.purse.b.bankcard.CardPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

public class PurseTest extends PurseBase {

	/** The wallet shows the balance the server holds now, and offers to set a trade password. */
	@Test
	public void balance() {
		// The balance is changed after login, so the screen must show 260.50 and not 200.00. A
		// null trade password gives isSet "0", which makes the screen offer to set one.
		login("200.00", null).addProperty("money", "260.50");
		phone.start(PurseActivity.class);
		phone.waitFor(1);
		assertEquals("260.50", phone.text("tv_money"));
		assertNotNull(phone.find("设置交易密码"));
	}

	/** 我的银行卡 lists the user's own cards only. */
	@Test
	public void bankCards() {
		JsonObject user = login("0.00", null);
		add("cards", user, "cardNo", "6217001111222233334", "bankname", "中国建设银行", "banktype", "借记卡");
		phone.start(PurseActivity.class);
		tapAndWait("我的银行卡");
		assertTrue(phone.top() instanceof BankCardActivity);
		// A count of 1 shows that the list holds this card and nothing else.
		assertEquals(1, ((ListView) phone.find("lv_bankcard")).getAdapter().getCount());
		assertEquals("6217001111222233334", phone.text("tv_cardno"));
		assertEquals("中国建设银行", phone.text("tv_bankname"));
	}

	/** Adding a card: empty or unknown numbers refused, bank found from the number, fields and code checked. */
	@Test
	public void addCard() {
		JsonObject user = login("0.00", null);
		// `login` made this number as 137 plus the id in eight digits, e.g. id 42 gives
		// 13700000042.
		String tel = user.get("telephone").getAsString();
		phone.start(BankCardActivity.class);
		phone.waitFor(1);
		phone.tap("tv_add");
		phone.tap("btn_next");
		toast("卡号不能为空！");
		phone.type("et_cardno", "9999001234567890");
		// A number with an unknown prefix is refused after a request, and the screen stays on
		// `AddCardActivity`.
		tapAndWait("btn_next");
		toast("无效卡号！");
		assertTrue(phone.top() instanceof AddCardActivity);
		phone.type("et_cardno", "6228481234567890");
		tapAndWait("btn_next");
		// The bank name is filled in from the number's prefix once the request returns.
		assertEquals("中国农业银行", phone.text("tv_bankname"));
		phone.type("et_realname", "张三");
		// With a name but no ID number, next is refused. The ID number is checked before the
		// agreement box.
		phone.tap("btn_next");
		toast("请输入证件号");
		phone.type("et_number", "110101199001011234");
		phone.type("et_telephone", tel);
		phone.tap("btn_next");
		toast("请同意用户协议");
		phone.tap("cb_agree");
		// A number unlike the login one still moves on, and the info line shows it masked.
		// `titlebar_left` leads back so the right number can be typed.
		phone.type("et_telephone", "1370001");
		phone.tap("btn_next");
		assertTrue(phone.text("tv_info").contains("手机137****，"));
		phone.tap("titlebar_left");
		phone.type("et_telephone", tel);
		phone.tap("btn_next");
		assertTrue(phone.top() instanceof CardPhoneActivity);
		tapAndWait("btn_getcode");
		phone.type("et_code", "x");
		tapAndWait("btn_next");
		toast("验证码错误");
		// `code` reads the code the server issued under the key "card " plus the phone number.
		phone.type("et_code", code("card " + tel));
		tapAndWait("btn_next");
		toast("绑定成功");
		assertTrue(phone.top() instanceof BankCardActivity);
		assertEquals("6228481234567890", phone.text("tv_cardno"));
		List<JsonObject> cards = store.filter("cards", "userId", user.get("id").getAsString());
		// Exactly one card row exists, so the wrong-code attempt stored nothing.
		assertEquals(1, cards.size());
		assertEquals("张三", cards.get(0).get("name").getAsString());
		assertEquals("中国农业银行", cards.get(0).get("bankname").getAsString());
	}
}
