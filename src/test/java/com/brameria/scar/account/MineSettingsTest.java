/*
 * Exercises the mine tab and its settings, service, message and rights screens through Phone. Rows
 * are seeded straight into the shared server store, and assertions check toasts, shown text and
 * stored rows. Each test starts as a guest, and most tests that need a user log in directly with
 * login(newUser()).
 */
package com.brameria.scar.account;

import static com.brameria.scar.Users.guest;
import static com.brameria.scar.Users.login;
import static com.brameria.scar.Users.toast;
import static com.brameria.scar.account.AccountTest.gallery;
import static com.brameria.scar.account.AccountTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.brameria.scar.App;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.mine.b.ServiceActivity;
import com.brameria.scar.ui.mine.b.message.MessageActivity;
import com.brameria.scar.ui.mine.b.rights.RightsActivity;
import com.brameria.scar.ui.mine.b.setting.AboutActivity;
import com.brameria.scar.ui.mine.b.setting.FeedbackActivity;
import com.brameria.scar.ui.mine.b.setting.SetActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import scar.device.Phone;
import scar.server.Store;

/** The mine tab, settings, service, messages and rights. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

	private final Phone phone = new Phone();
	/**
	 * The same store Phone.server() serves, so rows inserted here are the ones the screens load.
	 */
	private final Store store = Phone.server().store;

	@Before
	public void setUp() {
		guest();
	}

	@Test
	public void mineTabShowsTheUserAndSendsAGuestToLogin() {
		// Only created, not logged in, so guest taps on coupons and the header go to login.
		JsonObject user = newUser();
		phone.start(MainActivity.class);
		phone.tap("menu_mine");
		phone.tap("rl_coupon");
		assertTrue(phone.top() instanceof LoginActivity);
		phone.back();
		phone.tap("mine_headview_rl");
		assertTrue(phone.top() instanceof LoginActivity);
		phone.type("et_telephone", user.get("telephone").getAsString());
		phone.type("et_password", "123456");
		phone.tap("btn_login");
		phone.waitFor(1);
		assertTrue(phone.top() instanceof MainActivity);
		assertEquals("新用户", phone.text("tv_nickname"));
		assertEquals(user.get("telephone").getAsString(), phone.text("tv_telephone"));
		// Shows the integral value 7 set by newUser, with its label.
		assertEquals("积分: 7", phone.text("tv_integral"));
	}

	@Test
	public void settingsChecksVersionClearsCacheAndShowsAbout() throws Exception {
		// A 4096-byte cache file makes sure there is something to clear, so the shown size must
		// change.
		Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp").toPath(), new byte[4096]);
		phone.start(SetActivity.class);
		assertEquals("当前版本v1.0", phone.text("tv_update2"));
		String size = phone.text("tv_cache2");
		phone.tap("清除缓存");
		assertEquals("清除缓存成功", toast());
		assertNotEquals(size, phone.text("tv_cache2"));
		// Clearing empties the cache directory entirely.
		assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
		phone.tap("检查更新");
		phone.waitFor(1);
		assertNotNull(phone.find("发现新版本，请到应用市场下载更新"));
		phone.tap("tv_commit");
		phone.tap("关于我们");
		phone.waitFor(1);
		assertTrue(phone.top() instanceof AboutActivity);
		assertTrue(phone.text("tv_content").contains("客服电话"));
	}

	@Test
	public void feedbackRefusesEmptyAndStoresTheText() {
		phone.start(SetActivity.class);
		phone.tap("意见反馈");
		// Submitting as a guest opens login; after backing out and logging in, the same screen
		// refuses empty content.
		phone.tap("titlebar_right");
		assertTrue(phone.top() instanceof LoginActivity);
		phone.back();
		login(newUser());
		phone.tap("titlebar_right");
		assertEquals("请输入反馈内容", toast());
		phone.type("et_content", "希望增加夜间洗车");
		phone.tap("titlebar_right");
		phone.waitFor(1);
		assertEquals("提交成功，感谢您的反馈", toast());
		assertTrue(phone.top() instanceof SetActivity);
		// The stored problem row is found by the user's id under the UuserId key.
		List<JsonObject> rows = store.filter("problems", "UuserId", App.userBean.id);
		assertEquals("希望增加夜间洗车", rows.get(0).get("content").getAsString());
	}

	@Test
	public void serviceCallsAndOpensFeedback() {
		phone.start(ServiceActivity.class);
		phone.tap("tv_call");
		assertNotNull(phone.find("确定拨打电话？"));
		// Clicking the found tv_call view directly, after the confirm dialog appeared, must start
		// an ACTION_CALL intent.
		phone.find("tv_call").performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		phone.tap("在线提问");
		assertTrue(phone.top() instanceof FeedbackActivity);
	}

	@Test
	public void messagesListGiftsFromFriends() {
		JsonObject user = newUser();
		JsonObject gift = new JsonObject();
		// A gift order from user 2 to the new user is what the messages screen must list.
		gift.addProperty("UuserId", user.get("id").getAsString());
		gift.addProperty("fromUserId", "2");
		gift.addProperty("createTime", "2016-06-01 10:00:00");
		store.insert("orders", gift);
		login(user);
		phone.start(MessageActivity.class);
		phone.waitFor(1);
		// The sender's name, the fixed text and the time as stored are each asserted.
		assertEquals("车友小李", phone.text("item_tv_name"));
		assertEquals("赠送给您一张优惠券", phone.text("item_tv_content"));
		assertEquals("2016-06-01 10:00:00", phone.text("item_tv_time"));
	}

	@Test
	public void rightsComplaintChecksFieldsAndIsStoredWithAPicture() throws Exception {
		login(newUser());
		phone.start(RightsActivity.class);
		phone.tap("titlebar_right");
		assertEquals("请输入姓名", toast());
		phone.type("et_name", "张三");
		// A fourteen-digit id is refused; the eighteen-digit one passes on to the next check.
		phone.type("et_ppid", "11010119900101");
		phone.type("et_phonenumber", "13711112222");
		phone.tap("titlebar_right");
		assertEquals("身份证号码错误", toast());
		phone.type("et_ppid", "110101199001011234");
		phone.tap("titlebar_right");
		assertEquals("描述内容不可为空", toast());
		phone.type("et_content", "洗车时划伤车门");
		// The counter shows characters typed over the 300 limit, so the seven-character text gives
		// 7/300.
		assertEquals("7/300", phone.text("tv_contentnumber"));
		File picture = gallery();
		GridView photos = (GridView) phone.find("sgv_rights");
		// Clicking the first grid cell opens the photo chooser.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		phone.tap("从相册选择");
		phone.waitFor(1);
		phone.tap("item_image");
		phone.tap("完成");
		phone.tap("titlebar_right");
		phone.waitFor(2);
		assertTrue(phone.text("tv_dialog_msg").startsWith("您的维权信息已经提交"));
		JsonObject row = store.find("rights", "content", "洗车时划伤车门");
		assertEquals("110101199001011234", row.get("idNo").getAsString());
		// The stored row keeps the id number and an images array whose first entry ends with the
		// picked file's name.
		assertTrue(row.get("images").getAsJsonArray().get(0).getAsString().endsWith(picture.getName()));
		phone.tap("tv_dialog_iknow");
		// Dismissing the success dialog finishes the screen.
		assertNull(phone.top());
	}
}
