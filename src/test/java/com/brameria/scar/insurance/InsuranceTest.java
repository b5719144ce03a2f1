/*
 * Tests the insurance flow against the Phone helper's server store. logIn gives each test a user,
 * car() seeds that user's cars, and the tests drive InsuranceActivity, ParityActivity,
 * OfferSheetActivity, InformationActivity and the detail screens. They check both the screens and
 * the rows the server writes. compare() is the shared path from the insurance screen to a quote.
 * quoted() reads back the last insuranceOrders row a company wrote for a car, and toast() reads
 * the latest message through Users. comparesPlans and noQuote change shared store data and put it
 * back, so later tests see the seed data again.
 */
package com.brameria.scar.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.Users;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.base.map.MapActivity;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.home.b.car.InsuranceCompanyActivity;
import com.brameria.scar.ui.home.b.car.InsuranceExtraActivity;
import com.brameria.scar.ui.home.b.car.InsuranceExtraDetailsActivity;
import com.brameria.scar.ui.home.b.car.MoreAddressActivity;
import com.brameria.scar.ui.insurance.InformationActivity;
import com.brameria.scar.ui.insurance.InsuranceActivity;
import com.brameria.scar.ui.insurance.InsuranceWebActivity;
import com.brameria.scar.ui.insurance.OfferSheetActivity;
import com.brameria.scar.ui.insurance.ParityActivity;
import com.brameria.scar.ui.insurance.ShowInfomationActivity;
import com.brameria.scar.ui.insurance.baen.InsuranceRequestBean;
import com.brameria.scar.ui.mine.b.lovecar.EditCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarBrandActivity;
import com.brameria.scar.widget.wheelview.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import scar.device.Phone;
import scar.server.Store;

/** The insurance tab: cars, plans, price comparison, offer, the insured's information, buying, companies. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

	/**
	 * JUnit makes a new instance per test, so each test has its own Phone.
	 */
	private final Phone phone = new Phone();
	/**
	 * The same store that the app's requests reach. Rows added or removed here change what the
	 * screens load next.
	 */
	private final Store store = Phone.server().store;
	/**
	 * Set before every test by logIn; car() and informationRefused read its id.
	 */
	private JsonObject user;

	@Before
	public void logIn() {
		// The no-argument login returns the user's row, which later steps need for its id.
		user = Users.login();
	}

	/** Gives the user a copy of the seed car under this name. */
	private JsonObject car(String name, String isAll) {
		// The returned row is changed in place. carDates, confirmsAndBuys and insuranceTab add
		// further properties to it in the same way.
		JsonObject car = Users.car(user.get("id").getAsString());
		car.addProperty("name", name);
		// "1" marks a complete car. Cars seeded with "0" are treated as incomplete: they open the
		// editor or are refused for comparison.
		car.addProperty("isAll", isAll);
		return car;
	}

	/** Opens the insurance screen, picks the plan tab (null: the first) and taps 比价. */
	private void compare(String tab) {
		// Starts a fresh InsuranceActivity each time, so callers must seed cars before calling.
		phone.start(InsuranceActivity.class);
		phone.waitFor(1);
		// null keeps the plan tab the screen opens on.
		if (tab != null) {
			phone.tap(tab);
			phone.waitFor(1);
		}
		phone.tap("比价");
		phone.waitFor(1.5);
	}

	/** The item codes and amounts of the last quote this company gave for the car. */
	private List<String> quoted(JsonObject car, String company) {
		// Later matches overwrite earlier ones, so the result is the last matching order in
		// filter's order.
		JsonObject quote = null;
		for (JsonObject order : store.filter("insuranceOrders", "carId", car.get("id").getAsString())) {
			quote = company.equals(order.get("name").getAsString()) ? order : quote;
		}
		List<String> items = new ArrayList<>();
		// An order without kindMap gives an empty list.
		if (quote.has("kindMap")) {
			for (JsonElement e : quote.getAsJsonObject("kindMap").getAsJsonArray("safeList")) {
				// Each item reads code:amount:price, e.g. "036002:100000:665.00". An item with an
				// empty code gives ":2000:114.00".
				items.add(e.getAsJsonObject().get("cKindCde").getAsString() + ":" + e.getAsJsonObject().get("nAmt").getAsString()
						+ ":" + e.getAsJsonObject().get("price").getAsString());
			}
		}
		return items;
	}

	private void toast(String text) {
		assertEquals(text, Users.toast());
	}

	/**
	 * Fills the form's fields in their on-screen order. Only the phone number and mail vary, so
	 * informationRefused can pass bad values.
	 */
	private void fillInformation(String phoneNo, String mail) {
		String[][] fields = { { "ed_carowner", "李娜" }, { "ed_name", "李娜" }, { "ed_document_num", "E12345678" },
				{ "ed_phonenum", phoneNo }, { "ed_address", "北京市东城区1号" }, { "ed_mailbox", mail }, { "ed_b_name", "王强" },
				{ "ed_b_document_num", "110101198001010011" }, { "ed_b_phonenum", "13900001111" }, { "ed_b_address", "北京市西城区2号" },
				{ "ed_b_mailbox", "wq@example.com" }, { "ed_caddress", "北京市朝阳区3号" }, { "ed_b_owner_num", "110101198001010022" } };
		for (String[] f : fields) {
			phone.type(f[0], f[1]);
		}
	}

	/** The user's cars in the switcher; picking one shows it; adding one opens the new car's editor, then lists it. */
	@Test
	public void picksOrAddsCar() {
		// Two cars are seeded, and the first one seeded is the one shown when the screen opens.
		car("速腾", "1");
		car("卡罗拉", "1");
		phone.start(InsuranceActivity.class);
		phone.waitFor(1);
		assertEquals("速腾", phone.text("tv_mycarname"));
		phone.tap("rl_showcar");
		assertNotNull(phone.find("+ 添加车辆"));
		phone.tap("卡罗拉");
		phone.waitFor(1);
		assertEquals("卡罗拉", phone.text("tv_mycarname"));
		phone.tap("rl_showcar");
		// Adding passes through brand, series, engine and model pickers to the new car's
		// EditCarActivity.
		phone.tap("+ 添加车辆");
		phone.waitFor(1);
		assertTrue(phone.top() instanceof SelectCarBrandActivity);
		for (String name : new String[] { "大众", "朗逸", "1.6L 自动", "2017款 1.6L 自动 舒适版" }) {
			phone.tap(name);
			phone.waitFor(1);
		}
		assertTrue(phone.top() instanceof EditCarActivity);
		// Going back must land on InsuranceActivity, whose list now includes the new 朗逸.
		phone.back();
		assertTrue(phone.top() instanceof InsuranceActivity);
		phone.tap("rl_showcar");
		assertNotNull(phone.find("朗逸"));
	}

	/** A car list longer than the popup scrolls both ways, its last row still the add row. */
	@Test
	public void longCarList() {
		// Twelve cars overflow the popup. After the swipes, the add row is visible and 车0 has
		// scrolled out of view.
		for (int i = 0; i < 12; i++) {
			car("车" + i, "1");
		}
		phone.start(InsuranceActivity.class);
		phone.waitFor(1);
		phone.tap("rl_showcar");
		for (String way : new String[] { "up", "up", "up", "down", "down", "up", "up", "up" }) {
			phone.swipe("lv", way);
		}
		assertNotNull(phone.find("+ 添加车辆"));
		assertNull(phone.find("车0"));
	}

	/** Cars removed elsewhere: picking one still listed shows a car that is left, or the add prompt once none is. */
	@Test
	public void carsRemoved() {
		// Runs the same steps twice: pass 0 on the standalone screen, pass 1 on MainActivity's
		// insurance tab. Each pass seeds two new cars because the previous ones were removed.
		for (int screen = 0; screen < 2; screen++) {
			JsonObject first = car("速腾", "1"), second = car("卡罗拉", "1");
			if (screen == 0) {
				phone.start(InsuranceActivity.class);
			} else {
				phone.start(MainActivity.class);
				phone.tap("menu_shop");
			}
			phone.waitFor(1);
			// The car is removed after the screen loaded its list, so it is still listed; picking
			// it falls back to the remaining 速腾.
			store.remove("userCars", second);
			phone.tap("rl_showcar");
			phone.tap("卡罗拉");
			phone.waitFor(1);
			assertEquals("速腾", phone.text("tv_mycarname"));
			// With no car left, picking shows the add prompt, and 比价 is then refused.
			store.remove("userCars", first);
			phone.tap("rl_showcar");
			phone.tap("速腾");
			phone.waitFor(1);
			assertNotNull(phone.find("+ 添加车辆"));
			phone.tap("比价");
			toast("车辆信息为空，请添加车辆");
		}
	}

	/** An incomplete car picked for insurance opens its editor; the date wheels set its policy's end dates. */
	@Test
	public void carDates() {
		car("速腾", "1");
		// isAll "0" and an empty jiaoEnd make this car open its editor when picked.
		car("旧车", "0").addProperty("jiaoEnd", "");
		phone.start(InsuranceActivity.class);
		phone.waitFor(1);
		phone.tap("rl_showcar");
		phone.tap("旧车");
		phone.waitFor(1);
		assertTrue(phone.top() instanceof EditCarActivity);
		phone.tap("ll_time_star");
		((WheelView) phone.find("wv_year")).setCurrentItem(3);
		((WheelView) phone.find("wv_month")).setCurrentItem(11);
		// Year index 3 gives the current year + 3, and month index 11 gives the twelfth month; the
		// day shows as 01.
		phone.tap("tv_commit");
		assertEquals((Year.now().getValue() + 3) + "-12-01", phone.text("tv_time_star"));
		phone.tap("ll_time_off");
		// The end-date wheel opens at month index 4, the fifth month, matching the 2017-05-20 that
		// stays after cancel.
		assertEquals(4, ((WheelView) phone.find("wv_month")).getCurrentItem());
		phone.tap("tv_cancel");
		assertEquals("2017-05-20", phone.text("tv_time_off"));
	}

	/** Each plan shows its items; comparing one gives a quote per company priced from the chosen items. */
	@Test
	public void comparesPlans() {
		JsonObject car = car("速腾", "1");
		// Adds plan "1" to item 9 only until the screen has loaded, so 盗抢险 appears in the default
		// plan just for this test and the seed is restored right after.
		JsonArray plans = store.find("insuranceItems", "id", "9").getAsJsonArray("plans");
		plans.add("1");
		phone.start(InsuranceActivity.class);
		phone.waitFor(1);
		plans.remove(plans.size() - 1);
		assertNotNull(phone.find("(机动车交通事故责任强制保险)"));
		assertNull(phone.find("(车辆损失险)"));
		assertNotNull(phone.find("盗抢险"));
		assertNotNull(phone.find("商业险"));
		// The rich plan lists 玻璃破碎险; switching back to the common plan removes it.
		phone.tap("rg_rich");
		phone.waitFor(1);
		assertNotNull(phone.find("玻璃破碎险"));
		phone.tap("rg_common");
		phone.waitFor(1);
		assertNull(phone.find("玻璃破碎险"));
		assertNotNull(phone.find("盗抢险"));
		((Spinner) phone.find("sp_item4")).setSelection(1);
		// Comparing follows the spinner choice made just above for item 4.
		phone.tap("比价");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof ParityActivity);
		for (String company : new String[] { "远航保险", "长青保险", "和顺保险" }) {
			assertNotNull(phone.find(company));
		}
		// 长青保险's quote, in order: compulsory cover, 100000 of the spinner item, a third item, and
		// an item with no code.
		assertEquals(List.of("036001:0:1425.00", "036002:100000:665.00", "036003:0:380.00", ":2000:114.00"), quoted(car, "长青保险"));
	}

	/** No company quoting: the comparison shows an empty list. */
	@Test
	public void noQuote() {
		car("速腾", "1");
		// Removes every company so that none can quote.
		List<JsonObject> companies = store.all("insuranceCompanies");
		companies.forEach(c -> store.remove("insuranceCompanies", c));
		try {
			compare(null);
		} finally {
			for (JsonObject c : companies) {
				JsonElement id = c.get("id");
				// The finally block reinserts each company and sets its id back to the saved one,
				// even if compare fails.
				store.insert("insuranceCompanies", c).add("id", id);
			}
		}
		assertTrue(phone.top() instanceof ParityActivity);
		assertNull(phone.find("远航保险"));
	}

	/** Own choice: nothing chosen is refused; the header takes all items, a row drops its own. */
	@Test
	public void ownChoice() {
		JsonObject car = car("速腾", "1");
		phone.start(InsuranceActivity.class);
		phone.waitFor(1);
		// With own choice and nothing ticked, 比价 is refused with a toast.
		phone.tap("rg_selfe");
		phone.tap("比价");
		toast("选择保险为空");
		// The header ticks every item, and tapping rl_item4 unticks its own row. That leaves 10
		// items and no 036002.
		phone.tap("rl_type3");
		phone.tap("rl_item4");
		phone.tap("比价");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof ParityActivity);
		List<String> items = quoted(car, "远航保险");
		assertEquals(10, items.size());
		assertFalse(items.toString().contains("036002"));
		assertTrue(items.contains("036006:0:300.00"));
	}

	/** Without a car the screen offers to add one; an incomplete car is refused; the server refuses another's car, an incomplete one, a bad amount. */
	@Test
	public void comparisonRefused() {
		// With no car at all, the add row is the way forward.
		phone.start(InsuranceActivity.class);
		phone.waitFor(1);
		phone.tap("+ 添加车辆");
		assertTrue(phone.top() instanceof SelectCarBrandActivity);
		phone.back();
		car("旧车", "0");
		compare(null);
		toast("车辆信息不全，不可以比价");
		assertTrue(phone.top() instanceof InsuranceActivity);
		JsonObject incomplete = car("新车", "0");
		// Each case gives a car id, an amount and the expected toast. ParityActivity is started
		// directly so that the server's own checks are reached.
		String[][] cases = { { "1", "50000", "车辆不存在" }, { incomplete.get("id").getAsString(), "50000", "车辆信息不全，不可以比价" },
				{ car("好车", "1").get("id").getAsString(), "5万", "保额有误" } };
		for (String[] c : cases) {
			InsuranceRequestBean item = new InsuranceRequestBean();
			item.cKindCde = "036002";
			item.cDefaultAmt = c[1];
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParityActivity.class).putExtra("carId", c[0])
					.putExtra("businesscode", "13").putExtra("transrno", "1032").putExtra("transrno1", "1033")
					.putExtra("cdptcde", "430100").putExtra("tysflag", "0").putExtra("list", new ArrayList<>(List.of(item)));
			phone.start(ParityActivity.class, intent);
			phone.waitFor(1);
			toast(c[2]);
			// Every refusal sends the user back to InsuranceActivity.
			assertTrue(phone.top() instanceof InsuranceActivity);
		}
	}

	/** The offer sheet of the plain plan: the company, the compulsory cover and the tax, no commercial part. */
	@Test
	public void offerSheet() {
		car("速腾", "1");
		// The default plan gives the compulsory cover and the tax amounts, with no commercial row.
		compare(null);
		phone.tap("和顺保险");
		assertTrue(phone.top() instanceof OfferSheetActivity);
		assertEquals("和顺保险", phone.text("tv_insurance_company_name"));
		assertEquals("300.00", phone.text("tv_insurance_type1_money"));
		assertEquals("950.00", phone.text("tv_insurance_type2_money"));
		assertNull(phone.find("tv_insurance_type3_money"));
		phone.tap("tv_confirm");
		assertTrue(phone.top() instanceof InformationActivity);
	}

	/** The insured's information: empty fields refused in order, a bad phone or mail refused with the server's message. */
	@Test
	public void informationRefused() {
		// Opened without an order, the form refuses with its first check.
		phone.start(InformationActivity.class);
		toast("订单号为空");
		car("速腾", "1");
		compare(null);
		phone.tap("远航保险");
		phone.tap("tv_confirm");
		// Empty fields are checked in order, so filling the owner and name moves the refusal on to
		// the document number.
		phone.tap("tv_sure");
		toast("车主姓名不可为空");
		phone.type("ed_carowner", "李娜");
		phone.type("ed_name", "李娜");
		phone.tap("tv_sure");
		toast("投保人证件号不可为空");
		// A five-digit phone number passes the local checks and is refused with the server's
		// message after the wait.
		fillInformation("12345", "ln@example.com");
		phone.tap("tv_sure");
		phone.waitFor(1);
		toast("联系电话格式有误");
		// A mail without "@" is refused the same way.
		fillInformation("13700001111", "ln.example.com");
		phone.tap("tv_sure");
		phone.waitFor(1);
		toast("邮箱格式有误");
		assertTrue(phone.top() instanceof InformationActivity);
		// No checked order may exist for this user after the refusals.
		assertTrue(store.filter("insuranceOrders", "state", "checked").stream().noneMatch(o -> o.get("userId").getAsString().equals(user.get("id").getAsString())));
	}

	/** Checked information is confirmed with dates, items, people and car; buying opens the server's unpaid page. */
	@Test
	public void confirmsAndBuys() throws Exception {
		// jiaoEnd 2099-03-31 makes the compulsory cover start on the next day, 2099-04-01, as the
		// row list below expects.
		car("速腾", "1").addProperty("jiaoEnd", "2099-03-31");
		compare("rg_common");
		phone.tap("远航保险");
		phone.tap("tv_confirm");
		fillInformation("13700001111", "ln@example.com");
		// Picks 女 and the second document type, which is expected to show as 护照.
		phone.tap("rb_woman");
		((Spinner) phone.find("sp_lx1")).setSelection(1);
		phone.tap("tv_sure");
		phone.waitFor(1.5);
		toast("投保资料核对通过");
		assertTrue(phone.top() instanceof ShowInfomationActivity);
		for (String row : new String[] { "投保人姓名： 李娜", "投保人性别： 女", "投保人证件类型： 护照", "被投保人性别： 男", "被投保人地址： 北京市西城区2号",
				"交强险-起始日期： 2099-04-01",
				"险别名称: 第三者责任险", "商业险应缴保费： 2620.00", "车牌号: 京A12345", "行驶证车主: 李娜" }) {
			assertNotNull(row, phone.find(row));
		}
		phone.tap("确认购买");
		phone.waitFor(1.5);
		InsuranceWebActivity web = (InsuranceWebActivity) phone.top();
		// Reads the last URL the web view loaded through its Robolectric shadow; the page fetched
		// from the test server must say it is unpaid.
		String url = shadowOf(((PullToRefreshWebView) web.findViewById(R.id.wv_details)).getRefreshableView()).getLastLoadedUrl();
		assertTrue(url, url.startsWith(Phone.server().url() + "/user/app/safe/pay/BX"));
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("未支付"));
		}
	}

	/** The insurance tab of the main screen shows the user's car and compares too. */
	@Test
	public void insuranceTab() {
		// The car's cdptcde has to reach ParityActivity's intent unchanged.
		car("速腾", "1").addProperty("cdptcde", "110100");
		phone.start(MainActivity.class);
		phone.tap("menu_shop");
		phone.waitFor(1);
		assertEquals("速腾", phone.text("tv_mycarname"));
		phone.tap("rg_rich");
		phone.waitFor(1);
		phone.tap("比价");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof ParityActivity);
		assertEquals("110100", phone.top().getIntent().getStringExtra("cdptcde"));
		assertNotNull(phone.find("长青保险"));
	}

	/** Insurance coupons of the city, a coupon's details, its place on the map, its own company's outlets and their details. */
	@Test
	public void companies() {
		// Choosing 上海市 limits the coupon list to that city's coupons.
		App.location.setCity = "上海市";
		phone.start(InsuranceExtraActivity.class);
		phone.waitFor(1);
		assertNotNull(phone.find("和顺保险 商业险保费抵用券"));
		assertNull(phone.find("投保即享免费年检代办一次"));
		phone.tap("和顺保险 商业险保费抵用券");
		phone.waitFor(1);
		assertTrue(phone.top() instanceof InsuranceExtraDetailsActivity);
		assertEquals("和顺车险200元抵用券", phone.text("tv_name"));
		assertEquals("40单", phone.text("tv_dnumber"));
		phone.tap("tv_navigation");
		phone.waitFor(1);
		assertTrue(phone.top() instanceof MapActivity);
		Intent map = phone.top().getIntent();
		// The map gets the coupon's company id and the coupon itself.
		assertEquals("3125", map.getStringExtra("safecompanyId"));
		assertEquals("3", ((CouponBean) map.getSerializableExtra("couponBean")).PcouponId);
		assertEquals("地址：上海市浦东新区世纪大道100号", phone.text("tv_address"));
		phone.tap("titlebar_right");
		phone.waitFor(1);
		assertTrue(phone.top() instanceof MoreAddressActivity);
		// The outlet list holds only the coupon's own company, so another company's outlet is
		// absent.
		assertNull(phone.find("远航保险朝阳营业部"));
		phone.tap("和顺保险浦东营业部");
		assertTrue(phone.top() instanceof InsuranceCompanyActivity);
		assertEquals("咨询电话：021-58000004", phone.text("tv_phone"));
		// An unknown id shows a toast, and tapping rl_collection then leaves the details screen on
		// top.
		phone.start(InsuranceExtraDetailsActivity.class, new Intent().putExtra("id", "999"));
		phone.waitFor(1);
		toast("卡券不存在");
		phone.tap("rl_collection");
		assertTrue(phone.top() instanceof InsuranceExtraDetailsActivity);
	}
}
