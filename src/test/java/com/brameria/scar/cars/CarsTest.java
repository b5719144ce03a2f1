/*
 * Tests the my-cars screens: listing cars, adding one by hand, by scan or from the home menu,
 * editing, defaults and deleting. Each test logs in a fresh copy of seed user 1 and builds cars
 * with car(), which copies seed car 1 and overlays a carYears model. Assertions read store rows
 * and the JsonObjects the store returned, which the tests expect to follow later server changes.
 * pickCar walks the four-level brand picker, waiting for each reply.
 */
package com.brameria.scar.cars;

import static com.brameria.scar.Users.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brameria.scar.App;
import com.brameria.scar.R;
import com.brameria.scar.base.SelectPhotoActivity;
import com.brameria.scar.base.bean.UserBean;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.Users;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.mine.b.lovecar.EditCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.IndemnifyActivity;
import com.brameria.scar.ui.mine.b.lovecar.LoveCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.ScanCarActivity;
import com.brameria.scar.ui.mine.b.lovecar.SelectCarBrandActivity;
import com.brameria.scar.ui.mine.b.lovecar.bean.ScanBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.ScanTwoBean;
import com.brameria.scar.ui.mine.b.lovecar.bean.VehicleBean;
import com.brameria.scar.widget.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import scar.device.Phone;
import scar.server.Store;

@RunWith(RobolectricTestRunner.class)
public class CarsTest {

	private Phone phone;
	private Store store;
	private String userId;

	@Before
	public void setUp() {
		phone = new Phone();
		store = Phone.server().store;
		// A new user each time means cars() holds only what this test adds.
		userId = login().get("id").getAsString();
	}

	/** Gives the user a complete car of this 年款 (carYears id). */
	private JsonObject car(String year, String carNo, int isDefault) {
		JsonObject car = Users.car(userId);
		JsonObject model = store.find("carYears", "id", year);
		// Copies id, name and model from the carYears row so the car shows that model's text.
		car.add("PcarId", model.get("id"));
		car.add("name", model.get("name"));
		car.add("model", model.get("model"));
		car.addProperty("carNo", carNo);
		car.addProperty("isDefault", isDefault);
		return car;
	}

	/**
	 * Filtered by userId, so only this user's cars count.
	 */
	private List<JsonObject> cars() {
		return store.filter("userCars", "userId", userId);
	}

	/** The shown list row holding this text. */
	private View row(String text) {
		View view = phone.find(text);
		// Climbs from the matched text view to the ListView's direct child, the row holding
		// tv_edit, tv_delete and ll_default. It fails with an exception if the text is not shown
		// or not inside a list.
		while (!(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** From the brand list: brand, type, mode and year, as the user taps them. */
	private void pickCar(String brand, String type, String mode, String year) {
		assertTrue(phone.top() instanceof SelectCarBrandActivity);
		phone.waitFor(1);
		phone.tap(brand);
		phone.waitFor(1);
		phone.tap(type);
		phone.waitFor(1);
		phone.tap(mode);
		phone.waitFor(1);
		phone.tap(year);
		// Each tap waits for the next list to load; the last one waits longer.
		phone.waitFor(1.5);
	}

	// list my cars: name and model of each of the user's cars, none of another's
	@Test
	public void listsMyCars() {
		car("5", "京A11111", 1);
		car("10", "京A22222", 0);
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		// Only the two cars made here may show; the name of no car of this user must be absent.
		assertNotNull(phone.find("宝马3系"));
		assertNotNull(phone.find("2017款 1.6L 自动 舒适版"));
		assertNull(phone.find("速腾"));
	}

	// add by brand, type, model and year from my cars, then fill in and save the rest
	@Test
	public void addsCarByHand() {
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		phone.tap("titlebar_right");
		phone.tap("手动添加");
		pickCar("大众", "朗逸", "1.6L 自动", "2017款 1.6L 自动 舒适版");
		assertTrue(phone.top() instanceof EditCarActivity);
		// Picking the year alone creates the car, as the first and default car, still incomplete
		// with isAll 0.
		assertEquals(1, cars().size());
		JsonObject car = cars().get(0);
		assertEquals("0", car.get("isAll").getAsString());
		assertEquals(1, car.get("isDefault").getAsInt());
		assertEquals("朗逸 2017款 1.6L 自动 舒适版", phone.text("tv_cartype"));
		phone.tap("tv_numcity");
		phone.tap("沪");
		phone.tap("tv_numword");
		phone.tap("C");
		phone.type("ed_num", "C8888");
		phone.tap("ll_time_star");
		// Confirms the first date picker unchanged, then sets the second one's wheels directly
		// with setCurrentItem.
		phone.tap("tv_commit");
		phone.tap("ll_time_off");
		((WheelView) phone.find("wv_month")).setCurrentItem(1);
		((WheelView) phone.find("wv_day")).setCurrentItem(30);
		// Month index 1 and day index 30 produce the shangEnd checked below, which accepts the
		// 28th or the 29th.
		phone.tap("tv_commit");
		phone.tap("ll_indemnify");
		phone.tap("去年三次理赔");
		phone.tap("tv_insurecity");
		phone.waitFor(1);
		phone.tap("广东省");
		phone.waitFor(1);
		assertEquals("广东省", phone.text("tv_city"));
		phone.tap("深圳市");
		assertEquals("深圳市", phone.text("tv_insurecity").trim());
		phone.tap("tv_sure");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof LoveCarActivity);
		car = cars().get(0);
		assertEquals("沪CC8888", car.get("carNo").getAsString());
		// The claim option is stored as its code, here 2, not as its label.
		assertEquals("2", car.get("claim").getAsString());
		assertEquals("深圳市", car.get("city").getAsString().trim());
		assertTrue(car.get("jiaoEnd").getAsString().matches("\\d{4}-01-01"));
		assertTrue(car.get("shangEnd").getAsString().matches("\\d{4}-02-2[89]"));
		// Once every field is filled, the car is stored complete with isAll 1.
		assertEquals("1", car.get("isAll").getAsString());
	}

	// a missing field is refused on the screen, an incomplete plate by the server with its message
	@Test
	public void refusesMissingFields() {
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		phone.tap("titlebar_right");
		phone.tap("手动添加");
		pickCar("丰田", "卡罗拉", "1.6L 手动", "2016款 1.6L 手动 GL");
		phone.tap("tv_sure");
		// Each tap of tv_sure stops at the first empty field, in this order: plate, compulsory
		// insurance, commercial insurance, claim, city.
		assertEquals("车牌号为空", ShadowToast.getTextOfLatestToast());
		phone.type("ed_num", "D1234");
		phone.tap("tv_sure");
		assertEquals("交强险到期时间为空", ShadowToast.getTextOfLatestToast());
		phone.tap("ll_time_star");
		phone.tap("tv_commit");
		phone.tap("tv_sure");
		assertEquals("商业险到期时间为空", ShadowToast.getTextOfLatestToast());
		phone.tap("ll_time_off");
		phone.tap("tv_commit");
		phone.tap("tv_sure");
		// This message ends with a space and must match exactly.
		assertEquals("理赔情况为空 ", ShadowToast.getTextOfLatestToast());
		phone.tap("ll_indemnify");
		phone.tap("一年无理赔");
		phone.tap("tv_sure");
		assertEquals("投保城市为空", ShadowToast.getTextOfLatestToast());
		phone.tap("tv_insurecity");
		phone.waitFor(1);
		phone.tap("江苏省");
		phone.waitFor(1);
		phone.tap("南京市");
		phone.tap("tv_sure");
		phone.waitFor(1.5);
		// With all fields filled, the server rejects the plate and its message is shown; the
		// screen stays open and the car stays incomplete.
		assertEquals("车牌号不完整", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.top() instanceof EditCarActivity);
		assertEquals("0", cars().get(0).get("isAll").getAsString());
	}

	// edit a stored car from its row: the screen shows what is stored, a new claim and model are saved
	@Test
	public void editsCar() {
		JsonObject car = car("6", "粤B66666", 1);
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		// Opens the edit screen from the row's edit control, found by the car name.
		row("雅阁").findViewById(R.id.tv_edit).performClick();
		phone.waitFor(0.5);
		assertTrue(phone.top() instanceof EditCarActivity);
		assertEquals("粤", phone.text("tv_numcity"));
		assertEquals("B", phone.text("tv_numword"));
		assertEquals("66666", phone.text("ed_num"));
		// City and owner come from seed car 1, copied by Users.car.
		assertEquals("北京市", phone.text("tv_insurecity"));
		assertNotNull(phone.find("王小明"));
		phone.tap("ll_indemnify");
		phone.tap("连续两年无理赔");
		// Changing the model reuses the same brand picker.
		phone.tap("ll_cartype");
		pickCar("丰田", "卡罗拉", "1.6L 手动", "2016款 1.6L 手动 GL");
		assertTrue(phone.top() instanceof EditCarActivity);
		assertEquals("卡罗拉 2016款 1.6L 手动 GL", phone.text("tv_cartype"));
		phone.tap("tv_sure");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof LoveCarActivity);
		assertEquals(1, cars().size());
		// The object returned at creation must now show the new model and claim while keeping the
		// plate and owner.
		assertEquals("卡罗拉", car.get("name").getAsString());
		assertEquals("5", car.get("claim").getAsString());
		assertEquals("粤B66666", car.get("carNo").getAsString());
		assertEquals("王小明", car.get("cdrvowner").getAsString());
	}

	// two types, then two modes, tapped before the first reply: each opens with its own list
	@Test
	public void opensTwoAtOnce() {
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		phone.tap("titlebar_right");
		phone.tap("手动添加");
		phone.waitFor(1);
		phone.tap("大众");
		phone.waitFor(1);
		// Both rows are clicked before the first reply arrives, and each opened list must show its
		// own entries.
		row("速腾").performClick();
		row("朗逸").performClick();
		phone.waitFor(1);
		assertNotNull(phone.find("1.6L 自动"));
		assertNotNull(phone.find("1.4T 自动"));
		row("1.6L 手动").performClick();
		row("1.4T 自动").performClick();
		phone.waitFor(1);
		assertNotNull(phone.find("2016款 1.6L 手动 时尚型"));
		assertNotNull(phone.find("2017款 1.4T 自动 豪华型"));
	}

	// opened with vehicle data and a licence read but no stored car: both are shown and the buttons work
	@Test
	public void showsScannedVehicle() {
		ScanTwoBean two = new ScanTwoBean();
		two.vehicleList = new ArrayList<VehicleBean>();
		two.vehicleList.add(new VehicleBean());
		two.vehicleList.get(0).familyName = "雅阁";
		ScanBean scan = new ScanBean();
		scan.PlateNo = "京B54321";
		scan.CustomerName = "王小明";
		phone.start(EditCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditCarActivity.class)
				.putExtra("scanTwoBean", two).putExtra("scanBean", scan));
		// The plate prefix is split into the city and letter fields, leaving the digits in ed_num.
		assertEquals("54321", phone.text("ed_num"));
		assertNotNull(phone.find("王小明"));
		assertNotNull(phone.find("雅阁"));
		phone.tap("ll_indemnify");
		assertTrue(phone.top() instanceof IndemnifyActivity);
	}

	// scrolled to the bottom, deleting a car leaves the default car, out of sight at the top, default
	@Test
	public void deletesBelowDefault() {
		JsonObject first = car("1", "京A10001", 0);
		// Nine cars with the second as default. Three swipes bring the deleted row into view while
		// the default row scrolls out of sight.
		JsonObject second = car("2", "京A10002", 1);
		for (int i = 3; i <= 9; i++) {
			car(i + "", "京A1000" + i, 0);
		}
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		phone.swipe("lv_lovecar", "up");
		phone.swipe("lv_lovecar", "up");
		phone.swipe("lv_lovecar", "up");
		row("2017款 1.4T 自动 豪华型").findViewById(R.id.tv_delete).performClick();
		phone.waitFor(2);
		// Nine cars less the deleted one.
		assertEquals(8, cars().size());
		// Deleting a non-default car must not move the default, even though its row is not shown.
		assertEquals(0, first.get("isDefault").getAsInt());
		assertEquals(1, second.get("isDefault").getAsInt());
	}

	// make another car the default, then delete the default: the one left becomes default
	@Test
	public void setsDefaultAndDeletes() {
		JsonObject first = car("5", "京A11111", 1);
		JsonObject second = car("11", "京A33333", 0);
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		// Makes the second car default and then deletes it, so the only car left, the first, must
		// become default again.
		row("卡罗拉").findViewById(R.id.ll_default).performClick();
		phone.waitFor(1.5);
		assertEquals(0, first.get("isDefault").getAsInt());
		assertEquals(1, second.get("isDefault").getAsInt());
		row("卡罗拉").findViewById(R.id.tv_delete).performClick();
		phone.waitFor(2);
		assertEquals(1, cars().size());
		assertNull(phone.find("卡罗拉"));
		assertNotNull(phone.find("宝马3系"));
		assertEquals(1, first.get("isDefault").getAsInt());
	}

	// home menu: add car -> add-car popup -> manual entry; logged out the pick asks to log in
	@Test
	public void addsCarFromHomeMenu() {
		UserBean user = App.userBean;
		// Logged out for the pick, then restored before tapping the year again on the screen
		// behind login.
		App.userBean = null;
		phone.start(MainActivity.class);
		phone.waitFor(1);
		phone.tap("titlebar_right");
		phone.tap("添加爱车");
		assertNotNull(phone.find("btn_scan"));
		phone.tap("手动添加");
		pickCar("奥迪", "奥迪Q5", "2.0T 自动", "2017款 2.0T 自动 技术型");
		// The last pick needs a user, so login opens instead of the edit screen.
		assertTrue(phone.top() instanceof LoginActivity);
		phone.back();
		App.userBean = user;
		phone.tap("2017款 2.0T 自动 技术型");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof EditCarActivity);
		// Its store row carries the name of the picked type.
		assertEquals("奥迪Q5", cars().get(0).get("name").getAsString());
	}

	// scan: a licence photo is read, the brand picked, and the edit screen shows the scanned plate and owner
	@Test
	public void addsCarByScan() throws IOException {
		phone.start(LoveCarActivity.class);
		phone.waitFor(1);
		phone.tap("titlebar_right");
		phone.tap("扫描行驶证添加");
		ScanCarActivity scan = (ScanCarActivity) phone.top();
		// An empty file is not read as a licence, so a toast appears instead of the brand picker;
		// three bytes are accepted.
		assertFalse(receivePhoto(scan, new byte[0]) instanceof SelectCarBrandActivity);
		assertEquals("未识别到行驶证", ShadowToast.getTextOfLatestToast());
		assertTrue(receivePhoto(scan, new byte[] { 1, 2, 3 }) instanceof SelectCarBrandActivity);
		pickCar("本田", "雅阁", "2.0L 自动", "2016款 2.0L 自动 舒适版");
		assertTrue(phone.top() instanceof EditCarActivity);
		assertEquals("京", phone.text("tv_numcity"));
		assertEquals("B", phone.text("tv_numword"));
		assertEquals("54321", phone.text("ed_num"));
		assertNotNull(phone.find("王小明"));
		// The scanned plate, the owner and another scanned value are shown on the edit screen.
		assertNotNull(phone.find("CFB654321"));
		assertEquals(1, cars().size());
	}

	/** Picks a photo with these bytes from the album, as the photo popup would hand it back. */
	private Activity receivePhoto(ScanCarActivity scan, byte[] bytes) throws IOException {
		phone.tap("btn_select");
		phone.tap("从相册选择");
		// Leaves the album at once; the photo is delivered through receiveResult as
		// SelectPhotoActivity's result, carrying the path list.
		phone.back();
		// The temp file holds exactly the given bytes, so empty means an unreadable picture.
		File photo = File.createTempFile("licence", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(bytes);
		}
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo.getPath());
		// The request intent names SelectPhotoActivity so the result is matched to that request.
		shadowOf(scan).receiveResult(new Intent(scan, SelectPhotoActivity.class), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(SelectPhotoActivity.EXTRA_LIST, paths));
		phone.waitFor(1.5);
		return phone.top();
	}
}
