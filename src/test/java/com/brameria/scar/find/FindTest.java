package com.brameria.scar.find;

import static com.brameria.scar.Users.guest;
import static com.brameria.scar.Users.login;
import static com.brameria.scar.Users.pull;
import static com.brameria.scar.Users.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.activity.ActivityDetailsActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.utils.MD5Utils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.Platform;
import scar.device.Phone;
import scar.server.Store;

/** The find tab: activities and sales, an activity's details, applying and sharing. Never press back on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

	private final Phone phone = new Phone();
	private final Store store = Phone.server().store;

	@Before
	public void setUp() {
		guest();
	}

	@After
	public void resetShare() {
		// The share outcome is a static setting. Restoring the error outcome keeps the next test
		// on the default failed share.
		Platform.setShareOutcome(Platform.OUTCOME_ERROR);
	}

	/** A new user in the store, logged in. */
	static JsonObject logIn(Store store) {
		JsonObject user = new JsonObject();
		user.addProperty("nickname", "活动用户");
		user.addProperty("password", MD5Utils.getMD5("123456"));
		user = store.insert("users", user);
		// The id makes the nickname unique, so apply can find this user's name in the applicant
		// list.
		user.addProperty("nickname", "活动用户" + user.get("id").getAsString());
		return login(user);
	}

	private ActivityDetailsActivity details(String id) {
		ActivityDetailsActivity a = phone.start(ActivityDetailsActivity.class,
				new Intent(App.context, ActivityDetailsActivity.class).putExtra("id", id));
		// A fixed wait, because this screen is not checked for a loading dialog the way load()
		// does.
		phone.waitFor(1.5);
		return a;
	}

	/** The tab lists 10 rows; a pull up adds the last 2, a pull down shows page 1 again. */
	@Test
	public void listRefreshesAndPages() {
		phone.start(MainActivity.class);
		phone.tap("menu_find");
		phone.waitFor(1.5);
		assertEquals(10, rows(phone, "find_lv").getCount());
		pull(phone, "find_lv", false);
		assertEquals(12, rows(phone, "find_lv").getCount());
		pull(phone, "find_lv", true);
		assertEquals(10, rows(phone, "find_lv").getCount());
	}

	/** An activity row opens its details; a sale row opens the coupon with its car styles, what to know and a lit dot under its one picture. */
	@Test
	public void rowsOpenDetails() {
		phone.start(MainActivity.class);
		phone.tap("menu_find");
		phone.waitFor(1.5);
		phone.tap("2016-05-20 10:00:00");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof ActivityDetailsActivity);
		assertEquals("周末自驾游", phone.text("tv_name"));
		assertEquals("地址：北京市怀柔区雁栖湖", phone.text("tv_adress"));
		assertEquals("2016-06-11--2016-06-12", phone.text("tv_time"));
		assertEquals("1:车友结伴自驾，途中免费检测车况", phone.text("tv_content1"));
		// The activity has a single content line, so no second view exists.
		assertNull(phone.find("tv_content2"));
		phone.tap("im_back");
		((PullToRefreshListView) phone.find("find_lv")).getRefreshableView().setSelection(4);
		phone.waitFor(0.2);
		phone.tap("2016-05-10 08:00:00");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof CouponDetailsActivity);
		assertEquals("速腾", phone.text("item_car_type"));
		assertNotNull(phone.find("含机油机滤更换"));
		assertNotNull(phone.find("需提前一天预约"));
		// After 6 s idle, the single picture's only dot must still be the focused one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		ImageView dot = (ImageView) ((ViewGroup) phone.find("ll_dots")).getChildAt(0);
		assertEquals(R.drawable.s_dot_focused, shadowOf(dot.getDrawable()).getCreatedFromResId());
	}

	/** A guest is sent to login; a user applies once, then sees the button, the count and the name. */
	@Test
	public void apply() {
		details("7");
		// This drops a one-digit prefix such as 1: seen in rowsOpenDetails.
		assertEquals("车友报名参加", phone.text("tv_content1").substring(2));
		phone.tap("立即报名");
		assertTrue(phone.top() instanceof LoginActivity);
		JsonObject user = logIn(store);
		// The store may already hold applies for activity 7, so only the difference is checked.
		int before = store.filter("activityApplies", "PlookId", "7").size();
		details("7");
		phone.tap("立即报名");
		phone.waitFor(2);
		assertEquals(before + 1, store.filter("activityApplies", "PlookId", "7").size());
		assertEquals("已经报名", phone.text("bt"));
		assertEquals((before + 1) + "人", phone.text("tv_ppnumber"));
		assertNotNull(phone.find(user.get("nickname").getAsString()));
		phone.tap("bt");
		assertEquals("已经报名", ShadowToast.getTextOfLatestToast());
		// A second tap only shows the toast and adds no apply.
		assertEquals(before + 1, store.filter("activityApplies", "PlookId", "7").size());
		// Reopening the details must read the applied state back from the server.
		details("7");
		assertEquals("已经报名", phone.text("bt"));
	}

	/** The server refuses an apply without a user id or for an unknown user, and a missing activity: its msg shows. */
	@Test
	public void refusalsShowTheServersMessage() {
		JsonObject user = logIn(store);
		// The empty id is sent as is, so the server's incomplete-data refusal shows.
		App.userBean.id = "";
		details("8");
		phone.tap("立即报名");
		phone.waitFor(1.5);
		assertEquals("报名信息不完整", ShadowToast.getTextOfLatestToast());
		App.userBean.id = user.get("id").getAsString();
		// App.userBean keeps the id, but the server no longer knows the user.
		store.remove("users", user);
		details("8");
		phone.tap("立即报名");
		phone.waitFor(1.5);
		assertEquals("活动或用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("立即报名", phone.text("bt"));
		assertTrue(store.filter("activityApplies", "PlookId", "8").isEmpty());
		details("99");
		assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
		// For a missing activity no apply button appears, and no dialog stays on top.
		assertNull(phone.find("bt"));
		assertTrue(phone.window() == phone.top().getWindow().getDecorView());
	}

	/** Each platform of the share popup ends in the code's toast: failed by default, else as the outcome is set. */
	@Test
	public void shareEachPlatform() {
		details("1");
		String[] platforms = { "tv_weixin", "tv_pyq", "tv_xinlang" };
		String[] toasts = { "分享失败", "分享成功", "取消分享" };
		for (int outcome = 0; outcome < 3; outcome++) {
			for (String platform : platforms) {
				// The outcome is the index into toasts: 0 failed, 1 succeeded, 2 cancelled. It is
				// set before every tap.
				Platform.setShareOutcome(outcome);
				ShadowToast.reset();
				phone.tap("rl_share");
				phone.tap(platform);
				// Choosing a platform closes the popup before the toast shows.
				assertTrue(phone.window() == phone.top().getWindow().getDecorView());
				phone.waitFor(0.3);
				assertEquals(platform, toasts[outcome], ShadowToast.getTextOfLatestToast());
			}
		}
		phone.tap("rl_share");
		phone.tap("back");
		assertTrue(phone.window() == phone.top().getWindow().getDecorView());
		// back inside the popup only closes it and leaves the activity open.
		assertFalse(phone.top().isFinishing());
	}
}
