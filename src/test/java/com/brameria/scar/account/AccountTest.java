/*
 * Drives the account screens end to end through a Phone that starts activities, taps and types
 * against the in-memory server store. newPhone, newUser and gallery seed that store. Each test
 * starts as a guest. Assertions check the toasts shown and the store rows or App.userBean the
 * screens change.
 */
package com.brameria.scar.account;

import static com.brameria.scar.Users.code;
import static com.brameria.scar.Users.guest;
import static com.brameria.scar.Users.login;
import static com.brameria.scar.Users.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.Users;
import com.brameria.scar.base.SelectPhotoActivity;
import com.brameria.scar.base.login.AgreementActivity;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.mine.b.personal.PersonInfoActivity;
import com.brameria.scar.ui.mine.b.personal.UpdataNameActivity;
import com.brameria.scar.ui.mine.b.personal.UpdataPassWordActivity;
import com.brameria.scar.ui.mine.b.setting.SetActivity;
import com.brameria.scar.utils.MD5Utils;
import com.brameria.scar.utils.ObjectUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import scar.device.Gallery;
import scar.device.Phone;

/** Register, log in, find the password, the agreement, personal data and log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Phone phone = new Phone();

	/** A phone number no user has. */
	static String newPhone() {
		// Tries suffixes 0000, 0001 and so on in order, returning the first number no stored user
		// has; past 9999 the format simply grows a fifth digit.
		for (int i = 0;; i++) {
			String number = String.format("1370000%04d", i);
			if (Phone.server().store.find("users", "telephone", number) == null) {
				return number;
			}
		}
	}

	/** A new user in the store with password 123456. */
	static JsonObject newUser() {
		JsonObject user = new JsonObject();
		user.addProperty("nickname", "新用户");
		user.addProperty("telephone", newPhone());
		// Stored as an MD5Utils hash; the tests log this user in by typing 123456.
		user.addProperty("password", MD5Utils.getMD5("123456"));
		user.addProperty("integral", "7");
		return Phone.server().store.insert("users", user);
	}

	/** Puts one picture in the device's image store and returns it. */
	static File gallery() throws Exception {
		return new File(Gallery.fill(8).get(0));
	}

	@Before
	public void setUp() {
		// Clears the saved user so a login left by an earlier test cannot leak into this one.
		guest();
	}

	@Test
	public void registerRefusesTakenPhoneAndWrongCodeThenLogsIn() throws Exception {
		phone.start(LoginActivity.class);
		phone.tap("免费注册");
		assertEquals("注册", phone.text("titlebar_name"));
		phone.type("et_telephone", "13800000000");
		phone.tap("btn_getcode");
		phone.waitFor(1);
		assertEquals("该手机号已注册", toast());
		String number = newPhone();
		phone.type("et_telephone", number);
		phone.tap("btn_getcode");
		phone.waitFor(1);
		// The code the server recorded for this number.
		String code = code(number);
		// Types a code certain to differ from the real one, so the wrong-code branch is hit
		// whatever the server sent.
		phone.type("et_code", code.equals("000000") ? "111111" : "000000");
		phone.type("et_password", "abcdef");
		phone.type("et_repassword", "abcdef");
		phone.tap("btn_register");
		// Registration is refused until cb_agree is tapped, before the mismatched password or the
		// wrong code is reached.
		assertTrue(toast().startsWith("请阅读"));
		phone.tap("cb_agree");
		phone.type("et_repassword", "abcdeg");
		phone.tap("btn_register");
		assertEquals("二次输入的密码不一致！", toast());
		phone.type("et_repassword", "abcdef");
		phone.tap("btn_register");
		phone.waitFor(1);
		assertEquals("验证码错误", toast());
		phone.type("et_code", code);
		phone.tap("btn_register");
		phone.waitFor(2);
		// A null top activity means the screen finished itself after success.
		assertNull(phone.top());
		assertEquals(number, App.userBean.telephone);
		// The store row for the new number must hold the MD5 of the password finally chosen.
		assertEquals(MD5Utils.getMD5("abcdef"), Phone.server().store.find("users", "telephone", number).get("password").getAsString());
	}

	@Test
	public void loginRefusesWrongPasswordAndKeepsTheUser() {
		JsonObject user = newUser();
		phone.start(LoginActivity.class);
		phone.tap("btn_login");
		assertEquals("请输入手机号！", toast());
		phone.type("et_telephone", user.get("telephone").getAsString());
		phone.type("et_password", "654321");
		phone.tap("btn_login");
		phone.waitFor(1);
		assertEquals("密码错误", toast());
		// A failed login must leave no user behind.
		assertNull(App.userBean);
		phone.type("et_password", "123456");
		phone.tap("btn_login");
		phone.waitFor(1);
		assertNull(phone.top());
		// A successful login sets the push alias to the user's id.
		assertEquals(user.get("id").getAsString(), JPushInterface.getAlias());
		App.userBean = null;
		// Clears the user and the alias, then reruns the application's onCreate as a fresh start
		// would, so the next assertions show both restored from saved state.
		JPushInterface.setAliasAndTags(null, null, null, null);
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(user.get("telephone").getAsString(), App.userBean.telephone);
		assertEquals(user.get("id").getAsString(), JPushInterface.getAlias());
	}

	@Test
	public void findPasswordWithCodeThenLogsInWithTheNewOne() throws Exception {
		JsonObject user = newUser();
		String number = user.get("telephone").getAsString();
		phone.start(LoginActivity.class);
		phone.tap("tv_findpwd");
		assertEquals("找回密码", phone.text("titlebar_name"));
		// Same flow as registration but without cb_agree; the submit button is still btn_register.
		assertNull(phone.find("cb_agree"));
		phone.type("et_telephone", newPhone());
		phone.tap("btn_getcode");
		phone.waitFor(1);
		assertEquals("该手机号未注册", toast());
		phone.type("et_telephone", number);
		phone.tap("btn_getcode");
		phone.waitFor(1);
		phone.type("et_code", code(number));
		phone.type("et_password", "newpass");
		phone.type("et_repassword", "newpass");
		phone.tap("btn_register");
		phone.waitFor(2);
		assertNull(phone.top());
		assertEquals(user.get("id").getAsString(), App.userBean.id);
		// Checked on the object newUser returned, which the test expects to reflect the store's
		// row after the change.
		assertEquals(MD5Utils.getMD5("newpass"), user.get("password").getAsString());
	}

	@Test
	public void agreementIsShownFromRegister() {
		phone.start(LoginActivity.class);
		phone.tap("免费注册");
		phone.tap("tv_agreement");
		assertTrue(phone.top() instanceof AgreementActivity);
		WebView page = (WebView) phone.find("agreement_wv");
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户注册时须提供真实的手机号码"));
	}

	@Test
	public void nicknameAndPasswordChange() {
		JsonObject user = newUser();
		login(user);
		phone.start(PersonInfoActivity.class);
		assertEquals("新用户", phone.text("tv_nickname"));
		phone.tap("ll_nickname");
		assertTrue(phone.top() instanceof UpdataNameActivity);
		// Empty, then too short, then valid names walk through both refusal toasts before the
		// save.
		phone.type("et_name", "");
		phone.tap("btn_confirm");
		assertEquals("昵称不能为空！", toast());
		phone.type("et_name", "车友");
		phone.tap("btn_confirm");
		assertEquals("请设置大于4个字符的昵称", toast());
		phone.type("et_name", "开车的小张");
		phone.tap("btn_confirm");
		phone.waitFor(1);
		assertEquals("开车的小张", phone.text("tv_nickname"));
		assertEquals("开车的小张", user.get("nickname").getAsString());

		phone.tap("ll_password");
		assertTrue(phone.top() instanceof UpdataPassWordActivity);
		phone.type("tv_oldpsw", "000000");
		phone.type("tv_psw1", "abcdefg");
		phone.type("tv_psw2", "abcdefh");
		phone.tap("btn_confirm");
		assertEquals("两次密码输入不一致", toast());
		phone.type("tv_psw2", "abcdefg");
		phone.tap("btn_confirm");
		phone.waitFor(1);
		assertEquals("旧密码错误", toast());
		phone.type("tv_oldpsw", "123456");
		phone.tap("btn_confirm");
		phone.waitFor(1);
		assertEquals("修改成功", toast());
		assertTrue(phone.top() instanceof PersonInfoActivity);
		// The old password 000000 is refused first; only 123456, set by newUser, lets the change
		// to the MD5 of abcdefg through.
		assertEquals(MD5Utils.getMD5("abcdefg"), user.get("password").getAsString());
	}

	@Test
	public void headPictureIsUploadedFromTheGallery() throws Exception {
		File picture = gallery();
		JsonObject user = newUser();
		login(user);
		phone.start(PersonInfoActivity.class);
		phone.tap("ll_photo");
		phone.tap("从相册选择");
		assertTrue(phone.top() instanceof SelectPhotoActivity);
		phone.waitFor(1);
		phone.tap("item_image");
		phone.tap("完成");
		phone.waitFor(2);
		assertTrue(phone.top() instanceof PersonInfoActivity);
		// Both the store row and the logged-in bean must end with the picked file's name.
		assertTrue(user.get("photo").getAsString().endsWith(picture.getName()));
		assertTrue(App.userBean.photo.endsWith(picture.getName()));
	}

	@Test
	public void logOutForgetsTheUserAndInsuranceSendsToLogin() {
		JsonObject car = Users.car(login(newUser()).get("id").getAsString());
		// Sets a push alias so logging out can be seen to clear it.
		JPushInterface.setAliasAndTags(null, App.userBean.id, null, null);
		MainActivity main = phone.start(MainActivity.class);
		phone.tap("menu_shop");
		phone.waitFor(1);
		assertEquals(car.get("name").getAsString(), phone.text("tv_mycarname"));
		phone.tap("menu_mine");
		phone.tap("rl_setting");
		assertTrue(phone.top() instanceof SetActivity);
		phone.tap("退出登录");
		assertTrue(phone.top() instanceof MainActivity);
		assertNull(App.userBean);
		assertNull(ObjectUtils.readUserInfo());
		assertNull(JPushInterface.getAlias());
		assertEquals("", phone.text("tv_nickname"));
		phone.tap("menu_shop");
		// As a guest the shop tab opens login; backing out returns to the same MainActivity with
		// the mine tab still checked.
		assertTrue(phone.top() instanceof LoginActivity);
		phone.back();
		assertTrue(phone.top() == main);
		assertTrue(((RadioButton) main.findViewById(R.id.menu_mine)).isChecked());
		assertNull(phone.find("rl_down"));
		login(newUser());
		phone.tap("menu_shop");
		phone.waitFor(1);
		// A second new user must not see the first user's car, only the add-car entry.
		assertNull(phone.find(car.get("name").getAsString()));
		assertNotNull(phone.find("tv_addcar"));
	}
}
