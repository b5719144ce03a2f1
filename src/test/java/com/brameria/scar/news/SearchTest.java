/*
 * Checks four search screens against the backend store: news by title, the home search across
 * kinds, coupons by name, and finding a friend by phone to give a coupon. search() types into
 * et_search, taps tv_search and waits for the reply. Each test starts logged out and logs in
 * through NewsTest.newUser when it needs a user.
 */
package com.brameria.scar.news;

import static com.brameria.scar.Users.pull;
import static com.brameria.scar.Users.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brameria.scar.App;
import com.brameria.scar.base.bean.CouponBean;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.keep.KeepCarActivity;
import com.brameria.scar.ui.home.b.news.NewsActivity;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;
import com.brameria.scar.ui.mine.b.coupon.MyCouponDetailsActivity;
import com.brameria.scar.ui.purse.b.tradepwd.PwdCheckActivity;
import com.brameria.scar.ui.search.SearchCouponActivity;
import com.brameria.scar.ui.search.SearchFriendActivity;
import com.brameria.scar.ui.search.SearchHomeActivity;
import com.brameria.scar.ui.search.SearchNewsActivity;
import com.brameria.scar.ui.search.bean.SearchBean;
import com.brameria.scar.utils.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import scar.device.Phone;
import scar.server.Store;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private Phone phone;
	private Store store;

	@Before
	public void setUp() {
		phone = new Phone();
		store = Phone.server().store;
		App.userBean = null;
	}

	private void search(String keyword) {
		phone.type("et_search", keyword);
		phone.tap("tv_search");
		phone.waitFor(1.5);
	}

	/** 课堂's search finds news by title; no match lists nothing; an empty keyword is refused; a row opens the item. */
	@Test
	public void searchNewsByKeyword() {
		phone.start(NewsActivity.class);
		phone.tap("titlebar_right");
		assertTrue(phone.top() instanceof SearchNewsActivity);
		search("");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		search("SUV");
		// Two titles contain SUV, the newest first.
		assertEquals(2, rows(phone, "lv_search").getCount());
		assertEquals("全新紧凑型SUV上市，售价12万起", ((NewsBean) rows(phone, "lv_search").getItem(0)).title);
		search("火星车");
		assertEquals(0, rows(phone, "lv_search").getCount());
		search("车");
		// 车 matches more than a page, so exactly ten are listed.
		assertEquals(10, rows(phone, "lv_search").getCount());
		// a row without a date makes the server fail the next page: the first page stays
		JsonObject undated = new JsonObject();
		undated.addProperty("title", "无日期的车讯");
		store.insert("news", undated);
		pull(phone, "lv_search", false);
		// Removed right after the drag so the later searches see only the usual rows.
		store.remove("news", undated);
		assertEquals(10, rows(phone, "lv_search").getCount());
		search("轮胎");
		phone.tap("轮胎多久换一次？");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof NewsDetailsActivity);
		// The opened item's comment count matches the store's count for news 15.
		assertEquals(NewsTest.comments("15"), phone.text("titlebar_comment"));
	}

	/** The home menu's search finds coupons, activities and news together, each labelled; a news row opens it. */
	@Test
	public void searchHomeByKeyword() {
		phone.start(MainActivity.class);
		phone.waitFor(1.5);
		phone.tap("titlebar_right");
		phone.tap("搜索");
		assertTrue(phone.top() instanceof SearchHomeActivity);
		search("洗");
		String types = "";
		// Joins each row's type code in list order.
		for (int i = 0; i < rows(phone, "lv_search").getCount(); i++) {
			types += ((SearchBean) rows(phone, "lv_search").getItem(i)).type;
		}
		// The codes must begin with three 0 rows, include a 1 and end with a 2, e.g. 00012.
		assertTrue(types, types.startsWith("000") && types.contains("1") && types.endsWith("2"));
		phone.tap("夏季养车：空调清洗要点");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof NewsDetailsActivity);
		phone.back();
		search("火星车");
		assertEquals(0, rows(phone, "lv_search").getCount());
	}

	/** 保养's search finds the city's coupons by name; a row opens the coupon. */
	@Test
	public void searchCouponsByKeyword() {
		phone.start(KeepCarActivity.class);
		phone.waitFor(1.5);
		phone.tap("titlebar_right");
		assertTrue(phone.top() instanceof SearchCouponActivity);
		search("保养");
		assertEquals(2, rows(phone, "lv_search").getCount());
		CouponBean first = (CouponBean) rows(phone, "lv_search").getItem(0);
		assertTrue(first.name.endsWith("保养套餐"));
		search("保养");
		assertEquals(first.address, phone.text("tv_address"));
		// Distance is shown with KM appended, e.g. a distance of 1.5 reads 1.5KM.
		assertEquals(first.distance + "KM", phone.text("tv_distance"));
		phone.tap("小保养套餐");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof CouponDetailsActivity);
	}

	/** 转赠好友 finds a friend by phone (unknown refused); giving needs a trade password set, and the right one; it goes to the friend last found. */
	@Test
	public void findFriendByPhoneAndGiveCoupon() {
		JsonObject me = NewsTest.newUser("13700000013");
		me.addProperty("tradepassword", MD5Utils.getMD5("123456"));
		// A copy of seed order 4 becomes my own coupon with its own order number.
		JsonObject order = store.find("orders", "id", "4").deepCopy();
		order.addProperty("UuserId", me.get("id").getAsString());
		order.addProperty("orderNum", "201605200077");
		store.insert("orders", order);
		String id = order.get("id").getAsString();
		// Both extras carry the new order's id.
		phone.start(MyCouponDetailsActivity.class, new Intent(App.context, MyCouponDetailsActivity.class)
				.putExtra("id", id).putExtra("orderId", id));
		phone.waitFor(1.5);
		phone.tap("转赠好友");
		assertTrue(phone.top() instanceof SearchFriendActivity);
		search("13600000000");
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		search("13900000000");
		assertEquals("车友小李", phone.text("tv_nickname"));
		phone.tap("赠送");
		// With no trade password marked as set, 赠送 opens the password check page instead of the
		// keypad.
		assertTrue(phone.top() instanceof PwdCheckActivity);
		phone.back();
		// Marks the password as set directly on the logged-in user so the keypad shows.
		App.userBean.isSet = "1";
		phone.tap("赠送");
		typePwd("111111");
		// A wrong password keeps the coupon mine.
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(me.get("id").getAsString(), order.get("UuserId").getAsString());
		// The gift goes to the friend last found, user 1 at 13800000000, not 车友小李 found before.
		search("13800000000");
		phone.tap("赠送");
		typePwd("123456");
		assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", order.get("UuserId").getAsString());
		// fromUserId records me as the giver.
		assertEquals(me.get("id").getAsString(), order.get("fromUserId").getAsString());
		// After the gift no activity is left on top.
		assertNull(phone.top());
	}

	private void typePwd(String pwd) {
		// Taps each digit on the keypad, then waits for the reply.
		for (char c : pwd.toCharArray()) {
			phone.tap(String.valueOf(c));
		}
		phone.waitFor(1.5);
	}
}
