/*
 * Checks setting, changing and recovering the trade password through the wallet's password
 * screens. Each step keys six digits on the number pad with `keys`. A new password must be keyed
 * twice alike before the server stores it. The tests compare the `tradepassword` on the `user`
 * object with the MD5 of the digits keyed.
 */
package com.brameria.scar.purse;

import static com.brameria.scar.Users.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brameria.scar.ui.purse.PurseActivity;
import com.brameria.scar.ui.purse.b.tradepwd.PwdInputActivity;
import com.brameria.scar.ui.purse.b.tradepwd.PwdManagerActivity;
import com.brameria.scar.utils.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.Test;

public class TradePwdTest extends PurseBase {

	/** Setting the password: the code checked, the two entries compared, the server keeps it. */
	@Test
	public void setWithCode() {
		JsonObject user = login("0.00", null);
		phone.start(PurseActivity.class);
		tapAndWait("设置交易密码");
		assertEquals("设置密码", phone.text("titlebar_name"));
		// With no code entered, check is refused without a request.
		phone.tap("btn_check");
		toast("请输入验证码！");
		tapAndWait("btn_getcode");
		phone.type("et_code", "x");
		tapAndWait("btn_check");
		toast("验证码错误");
		// The code is read back from the server under the key "trade " plus the user's phone
		// number.
		phone.type("et_code", code("trade " + user.get("telephone").getAsString()));
		tapAndWait("btn_check");
		assertTrue(phone.top() instanceof PwdInputActivity);
		keys("123456");
		assertEquals("请再次输入支付密码", phone.text("tv_info"));
		keys("654321");
		// A mismatch resets the pad to its first prompt, so the next two entries start over.
		toast("2次输入的密码不一致，请重新输入！");
		assertEquals("请输入支付密码", phone.text("tv_info"));
		keys("123456");
		keys("123456");
		toast("交易密码设置成功！");
		assertTrue(phone.top() instanceof PurseActivity);
		// Only the MD5 of the password is stored.
		assertEquals(MD5Utils.getMD5("123456"), user.get("tradepassword").getAsString());
		// Once a password is set, the wallet offers management instead of setting.
		assertNotNull(phone.find("交易密码管理"));
	}

	/** Changing it needs the old one; finding it again needs a code. */
	@Test
	public void changeAndFind() {
		// A password passed to `login` gives isSet "1", so the management entry is shown.
		JsonObject user = login("0.00", "111111");
		phone.start(PurseActivity.class);
		tapAndWait("交易密码管理");
		phone.tap("tv_updatepwd");
		assertEquals("请输入旧支付密码，以验证身份", phone.text("tv_info"));
		keys("999999");
		toast("交易密码错误");
		// A wrong old password keeps the pad on the same prompt for another try.
		assertEquals("请输入旧支付密码，以验证身份", phone.text("tv_info"));
		keys("111111");
		assertEquals("请输入支付密码", phone.text("tv_info"));
		keys("222222");
		keys("222222");
		toast("交易密码设置成功！");
		assertEquals(MD5Utils.getMD5("222222"), user.get("tradepassword").getAsString());
		assertTrue(phone.top() instanceof PwdManagerActivity);
		// Recovery asks for a code instead of the old password.
		phone.tap("tv_findpwd");
		assertEquals("找回密码", phone.text("titlebar_name"));
		tapAndWait("btn_getcode");
		phone.type("et_code", code("trade " + user.get("telephone").getAsString()));
		tapAndWait("btn_check");
		keys("333333");
		keys("333333");
		toast("交易密码设置成功！");
		assertEquals(MD5Utils.getMD5("333333"), user.get("tradepassword").getAsString());
	}
}
