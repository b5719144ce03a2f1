/*
 * Drives MainActivity's home tab, and the screens it opens, through the Phone helper under
 * Robolectric. It checks texts, counts and layout heights against the data that Phone.server()
 * serves. Every test first calls fresh(), which clears saved preferences, logs the user out and
 * resets the chosen city, so the result does not depend on test order. login() is called only
 * where a step needs a user. home() starts MainActivity and waits for its loads before anything is
 * asserted. StartTest calls the same static fresh and login helpers.
 */
package com.brameria.scar.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brameria.scar.App;
import com.brameria.scar.AppConfig;
import com.brameria.scar.R;
import com.brameria.scar.Users;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.activity.ActivityDetailsActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.RecommendActivity;
import com.brameria.scar.ui.home.SelectCityActivity;
import com.brameria.scar.ui.home.b.car.InsuranceExtraActivity;
import com.brameria.scar.ui.home.b.keep.KeepCarActivity;
import com.brameria.scar.ui.home.b.news.NewsActivity;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.home.b.oilcard.OilcardActivity;
import com.brameria.scar.ui.home.b.oilcard.RecordActivity;
import com.brameria.scar.ui.home.b.oilcard.SuperviseActivity;
import com.brameria.scar.ui.home.b.oilcard.TransactCardActivity;
import com.brameria.scar.ui.home.b.rescue.RescueActivity;
import com.brameria.scar.ui.insurance.InsuranceActivity;
import com.brameria.scar.ui.mine.b.ServiceActivity;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarBrandActivity;
import com.brameria.scar.ui.search.SearchHomeActivity;
import com.brameria.scar.utils.ConfigUtils;
import com.brameria.scar.utils.DensityUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import scar.device.Phone;

/** The home tab's jobs. Never press back on MainActivity: it exits the JVM. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own Phone.
	 */
	private final Phone phone = new Phone();

	/** ConfigUtils keeps the first test's preferences for the whole run: start each test as a fresh install. */
	@Before
	public void setUp() {
		// Calls the static helper so that StartTest can run the same reset in its own @Before.
		fresh();
	}

	/**
	 * Resets three separate pieces of state, because any test may have changed any of them.
	 */
	static void fresh() {
		// Clearing also drops the city that pickCity saves under AppConfig.KEY_SETCITY, along with
		// key_first.
		ConfigUtils.clear();
		// With no user, rescue can expect tv_call to go to LoginActivity before it logs in.
		App.userBean = null;
		// Makes the chosen city equal to App.location.city again, which undoes pickCity's switch
		// to 上海市.
		App.location.setCity = App.location.city;
	}

	/**
	 * Logs in the stored user whose id is "1"; rescue checks that the row it posts carries UuserId
	 * "1".
	 */
	static void login() {
		Users.login(Phone.server().store.find("users", "id", "1"));
	}

	/**
	 * The 1.5 wait lets the home screen's loads finish. Single taps later in a test use shorter
	 * waits.
	 */
	private MainActivity home() {
		MainActivity main = phone.start(MainActivity.class);
		phone.waitFor(1.5);
		return main;
	}

	/**
	 * The cast is unchecked and takes the type the caller assigns to. assertNotNull carries the id
	 * as its message, so a missing view is named instead of surfacing later as a
	 * NullPointerException.
	 */
	private <T> T view(String id) {
		@SuppressWarnings("unchecked")
		T view = (T) phone.find(id);
		assertNotNull(id, view);
		return view;
	}

	/**
	 * Reads the height from the layout params, not the measured one. These lists are sized by
	 * their rows, e.g. three shop rows give dp2px(100) * 3.
	 */
	private int height(String id) {
		return phone.find(id).getLayoutParams().height;
	}

	/** Home for 北京市: carousel, weather, six modules, the lists split by type with their heights per row. */
	@Test
	public void homeFilledForCity() {
		home();
		assertEquals("北京市", phone.text("titlebar_leftText"));
		assertEquals(3, ((ViewGroup) view("ll_dots")).getChildCount());
		assertNotNull(((ViewPager) view("vp_pager")).getAdapter());
		assertEquals("12 ~ 24℃", phone.text("tv_temperature"));
		assertEquals("pm2.5 65", phone.text("tv_pm"));
		assertEquals("北风3-4级", phone.text("tv_wind"));
		// Only five labels are looked up by text, although the grid holds six. modulesOpen shows
		// that 保险 also labels a tab, so a text lookup there is ambiguous.
		for (String name : new String[] { "保养", "活动车险", "资讯", "救援", "油卡" }) {
			assertNotNull(name, phone.find(name));
		}
		assertEquals(6, ((AbsListView) view("sgv_module")).getAdapter().getCount());
		assertEquals(3, ((ListView) view("lv_shop")).getAdapter().getCount());
		assertEquals(2, ((ListView) view("lv_activity")).getAdapter().getCount());
		assertEquals(2, ((ListView) view("lv_school")).getAdapter().getCount());
		assertNotNull(phone.find("四轮定位"));
		assertNotNull(phone.find("冬季安全驾驶讲座"));
		assertNotNull(phone.find("轮胎多久换一次？"));
		// 标准洗车 shows up only after switching to 上海市 in pickCity, so its absence here shows the
		// shop list is filtered by city.
		assertNull(phone.find("标准洗车"));
		// Shop and school lists grow per row: 3 × 100dp and 2 × 80dp. The two activity rows
		// instead give a fixed 245dp.
		assertEquals(DensityUtils.dp2px(100) * 3, height("lv_shop"));
		assertEquals(DensityUtils.dp2px(245), height("lv_activity"));
		assertEquals(DensityUtils.dp2px(80) * 2, height("lv_school"));
	}

	/** Scrolling past the weather recolours the title bar and hides the bottom bar; back up undoes both. */
	@Test
	public void scrollRecolours() {
		home();
		View scroll = view("sv_home");
		// Scrolling 400 px passes the weather area. The title bar should turn white, the bottom
		// bar should be hidden, and a second module grid, sgv_module_top, should appear.
		scroll.scrollTo(0, 400);
		// waitFor(0) runs the work posted by the scroll before the checks.
		phone.waitFor(0);
		assertEquals(Color.WHITE, ((ColorDrawable) phone.find("titlebar").getBackground()).getColor());
		// rg_navigation is read through findViewById so that its GONE visibility can be checked
		// directly.
		assertEquals(View.GONE, phone.top().findViewById(R.id.rg_navigation).getVisibility());
		assertNotNull(phone.find("sgv_module_top"));
		scroll.scrollTo(0, 0);
		phone.waitFor(0);
		// Back at the top, the title text is white and the bar's background is not white.
		assertEquals(Color.WHITE, ((TextView) view("titlebar_leftText")).getCurrentTextColor());
		assertTrue(((ColorDrawable) phone.find("titlebar").getBackground()).getColor() != Color.WHITE);
		assertNotNull(phone.find("rg_navigation"));
		assertNull(phone.find("sgv_module_top"));
	}

	/** The side bar's letter jumps to its first city; choosing 上海市 reloads home for it, the located city goes back. */
	@Test
	public void pickCity() {
		home();
		phone.tap("titlebar_left");
		assertTrue(phone.top() instanceof SelectCityActivity);
		phone.waitFor(1);
		assertEquals("北京市", phone.text("tv_city"));
		View bar = view("sb_index");
		long t = SystemClock.uptimeMillis();
		// The index bar is treated as 27 equal rows. A touch at 18.5/27 of its height hits the
		// middle of row 18, counting from 0, which the test expects to be S.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 18.5f / 27, 0));
		// Child 2 of the bar's parent is the large letter shown while the bar is pressed.
		TextView letter = (TextView) ((ViewGroup) bar.getParent()).getChildAt(2);
		assertEquals("S", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());
		phone.waitFor(0.2);
		// The list selection moves only after the short wait. Position 6 is taken as the first
		// city under S.
		assertEquals(6, ((ListView) view("lv_city")).getSelectedItemPosition());
		// Lifting the finger hides the letter as INVISIBLE, not GONE.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, bar.getHeight() * 18.5f / 27, 0));
		assertEquals(View.INVISIBLE, letter.getVisibility());
		phone.tap("上海市");
		assertTrue(phone.top() instanceof MainActivity);
		phone.waitFor(1.5);
		assertEquals("上海市", phone.text("titlebar_leftText"));
		// The choice is saved in preferences, not only shown in the title.
		assertEquals("上海市", ConfigUtils.read(AppConfig.KEY_SETCITY, ""));
		assertEquals("16 ~ 23℃", phone.text("tv_temperature"));
		assertEquals(1, ((ListView) view("lv_shop")).getAdapter().getCount());
		assertNotNull(phone.find("标准洗车"));
		assertNull(phone.find("四轮定位"));
		assertEquals(DensityUtils.dp2px(100), height("lv_shop"));
		// Reopens the picker and taps tv_city, the city it shows first, to go back to 北京市 and its
		// shops.
		phone.tap("titlebar_left");
		phone.waitFor(1);
		phone.tap("tv_city");
		phone.waitFor(1.5);
		assertEquals("北京市", phone.text("titlebar_leftText"));
		assertNotNull(phone.find("四轮定位"));
	}

	/** Each module of the grid opens its screen. */
	@Test
	public void modulesOpen() {
		// Logs in first, so that no module is turned away to LoginActivity.
		login();
		home();
		Object[][] modules = { { "保养", KeepCarActivity.class }, { "活动车险", InsuranceExtraActivity.class },
				{ "资讯", NewsActivity.class }, { "救援", RescueActivity.class }, { "油卡", OilcardActivity.class } };
		for (Object[] m : modules) {
			phone.tap((String) m[0]);
			assertEquals(m[1], phone.top().getClass());
			// Uses finish instead of back because of the class rule; the wait lets MainActivity
			// come back on top.
			phone.top().finish();
			phone.waitFor(0.5);
			assertTrue(phone.top() instanceof MainActivity);
		}
		// "保险" is also the tab's label: the grid's cell comes first
		phone.tap("保险");
		assertEquals(InsuranceActivity.class, phone.top().getClass());
	}

	/** Home's rows open their coupon, activity and lesson; the shop header opens the city's shops, whose rows open their coupon. */
	@Test
	public void shopList() {
		home();
		// Each row holds the label to tap, the screen it should open and the id extra it should
		// carry.
		Object[][] rows = { { "精洗套餐", CouponDetailsActivity.class, "1" }, { "冬季安全驾驶讲座", ActivityDetailsActivity.class, "2" },
				{ "轮胎多久换一次？", NewsDetailsActivity.class, "15" } };
		for (Object[] r : rows) {
			phone.tap((String) r[0]);
			assertEquals(r[1], phone.top().getClass());
			assertEquals(r[2], phone.top().getIntent().getStringExtra("id"));
			phone.top().finish();
			phone.waitFor(0.5);
		}
		// The shop header opens RecommendActivity for the current city only, so 上海市's 标准洗车 must be
		// absent. Its 四轮定位 row opens coupon "3".
		phone.tap("tv_home_shop");
		assertTrue(phone.top() instanceof RecommendActivity);
		phone.waitFor(1);
		assertNotNull(phone.find("小保养套餐"));
		assertNull(phone.find("标准洗车"));
		phone.tap("四轮定位");
		assertEquals(CouponDetailsActivity.class, phone.top().getClass());
		assertEquals("3", phone.top().getIntent().getStringExtra("id"));
	}

	/** The activity header switches to the find tab and shows the bottom bar. */
	@Test
	public void activityLinkSwitchesToFind() {
		MainActivity main = home();
		// Scrolls first so that the bottom bar is hidden; the header tap must then show it again.
		phone.find("sv_home").scrollTo(0, 400);
		phone.tap("tv_home_activity");
		assertTrue(phone.top() == main);
		assertNotNull(phone.find("rg_navigation"));
		assertTrue(((RadioButton) view("menu_find")).isChecked());
		assertNotNull(phone.find("find_lv"));
		assertNull(phone.find("sv_home"));
	}

	/** The menu: search, service and adding a car by hand. */
	@Test
	public void menu() {
		home();
		// The menu is opened again before each of its entries.
		phone.tap("titlebar_right");
		phone.tap("tv_search");
		assertEquals(SearchHomeActivity.class, phone.top().getClass());
		phone.top().finish();
		phone.waitFor(0.2);
		phone.tap("titlebar_right");
		phone.tap("tv_service");
		assertEquals(ServiceActivity.class, phone.top().getClass());
		phone.top().finish();
		phone.waitFor(0.2);
		phone.tap("titlebar_right");
		phone.tap("tv_addcard");
		phone.tap("btn_manual");
		assertEquals(SelectCarBrandActivity.class, phone.top().getClass());
	}

	/** Rescue: logged out goes to login; no choice is refused; a choice (toggled) is stored; the server's refusal shows. */
	@Test
	public void rescue() {
		home();
		phone.tap("救援");
		assertEquals(RescueActivity.class, phone.top().getClass());
		// Logged out, a call request goes to login; phone.screen() is the failure message.
		phone.tap("tv_call");
		assertEquals(phone.screen(), LoginActivity.class, phone.top().getClass());
		phone.top().finish();
		phone.waitFor(0.2);
		login();
		// Counts existing rows first, because the store is reached statically and may already hold
		// rows.
		int before = Phone.server().store.all("quicks").size();
		phone.tap("tv_call");
		assertEquals("请选择救援项目", ShadowToast.getTextOfLatestToast());
		// 派送钥匙 is tapped twice and so drops out. The stored content lists the remaining items in
		// tap order, each item preceded by a space.
		phone.tap("电瓶充电");
		phone.tap("派送钥匙");
		phone.tap("快修/拖车");
		phone.tap("派送钥匙");
		phone.tap("tv_call");
		phone.waitFor(1);
		assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> quicks = Phone.server().store.all("quicks");
		assertEquals(before + 1, quicks.size());
		JsonObject row = quicks.get(before);
		assertEquals(" 电瓶充电 快修/拖车", row.get("content").getAsString());
		assertEquals("1", row.get("UuserId").getAsString());
		assertEquals(App.location.address, row.get("address").getAsString());
		// An empty address is refused before any request is sent, so the row count stays at before
		// + 1.
		App.location.address = "";
		phone.tap("tv_call");
		phone.waitFor(1);
		assertEquals("无法获取您的位置", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, Phone.server().store.all("quicks").size());
	}

	/** Oil card: the amount steps by 100 and never below 0; transact, record (empty) and supervise open. */
	@Test
	public void oilCard() {
		home();
		phone.tap("油卡");
		// Three taps on add give ￥300. Four taps on reduce would give −100, but the amount stops
		// at ￥0.
		for (int i = 0; i < 3; i++) {
			phone.tap("tv_add");
		}
		assertEquals("￥300", phone.text("tv_record_money"));
		for (int i = 0; i < 4; i++) {
			phone.tap("tv_reduce");
		}
		assertEquals("￥0", phone.text("tv_record_money"));
		Object[][] screens = { { "rl_transact", TransactCardActivity.class }, { "rl_record", RecordActivity.class },
				{ "rl_supervise", SuperviseActivity.class } };
		for (Object[] s : screens) {
			phone.tap((String) s[0]);
			Activity top = phone.top();
			assertEquals(s[1], top.getClass());
			// Only the record screen is empty and shows a retry text.
			if (top instanceof RecordActivity) {
				assertNotNull(phone.find("暂无数据，点击重试"));
			}
			// titlebar_left has to return to OilcardActivity before the next screen is opened.
			phone.tap("titlebar_left");
			assertTrue(phone.top() instanceof OilcardActivity);
		}
	}
}
