/*
 * Drives the mine tab's list screens on a Robolectric phone against the backend store. Each test
 * seeds rows straight into the store, then reads what the screens show and what the store holds
 * afterwards. Before every test a user with a trade password is made and logged in. order() and
 * user() add rows that tests go on changing in place, so later checks expect the store and the
 * screens to see those same objects. rows() reads a list's adapter and can first drag it to load
 * the next page or to reload page 1.
 */
package com.brameria.scar.mine;

import static com.brameria.scar.Users.login;
import static com.brameria.scar.Users.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.RatingBar;

import com.brameria.scar.Users;
import com.brameria.scar.ui.MainActivity;
import com.brameria.scar.ui.activity.CouponDetailsActivity;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.mine.b.assess.AssessActivity;
import com.brameria.scar.ui.mine.b.assess.MyAssessActivity;
import com.brameria.scar.ui.mine.b.collection.CollectionActivity;
import com.brameria.scar.ui.mine.b.comment.CommentActivity;
import com.brameria.scar.ui.mine.b.coupon.MyCouponActivity;
import com.brameria.scar.ui.mine.b.coupon.MyCouponDetailsActivity;
import com.brameria.scar.ui.search.SearchFriendActivity;
import com.brameria.scar.utils.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import scar.device.Phone;
import scar.server.Store;

/** The mine tab's lists: my coupons (and giving one), evaluating a used one, my evaluations, collection, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineListsTest {

	/**
	 * A fresh phone per test; store is the backend store behind Phone.server(), written to
	 * directly to seed rows.
	 */
	private final Phone phone = new Phone();
	private final Store store = Phone.server().store;
	/**
	 * The logged-in user, set before each test; its id owns every seeded order, collect and
	 * comment.
	 */
	private JsonObject me;

	@Before
	public void logIn() {
		me = user("列表用户");
		// isSet "1" with the MD5 of 123456 lets the gift flow reach the password keypad, where the
		// tests tap 1 to 6.
		me.addProperty("isSet", "1");
		me.addProperty("tradepassword", MD5Utils.getMD5("123456"));
		login(me);
	}

	private JsonObject user(String nickname) {
		JsonObject u = new JsonObject();
		u.addProperty("nickname", nickname);
		// Only the row returned by insert is used from here, since it carries the id the store
		// assigned.
		u = store.insert("users", u);
		// The number is built from the id padded to four digits: id 7 gives 13500000007, so users
		// differ while ids stay below 10000.
		u.addProperty("telephone", "1350000" + String.format("%04d", u.get("id").getAsInt()));
		return u;
	}

	private String id(JsonObject row) {
		return row.get("id").getAsString();
	}

	/** A paid order of mine for seed coupon (id, name, shop) in this state. */
	private JsonObject order(String coupon, String name, String shop, int state) {
		JsonObject o = new JsonObject();
		// The order is mine; otherId is the seed coupon and merchantId its shop, whose address the
		// list shows in brackets after the name.
		o.addProperty("UuserId", id(me));
		o.addProperty("otherId", coupon);
		o.addProperty("name", name);
		o.addProperty("money", "99.00");
		o.addProperty("type", 0);
		o.addProperty("merchantId", shop);
		// orderstate picks the tab: here 1 is listed as unused, 2 and 3 as used (3 shown as 已评价),
		// 4 as expired.
		o.addProperty("orderstate", state);
		o.addProperty("createTime", "2016-06-01 10:00:00");
		store.insert("orders", o);
		// orderNum is set after insert so it can hold the new id, e.g. M12; an unused coupon's
		// details show it after 保险优惠码.
		o.addProperty("orderNum", "M" + id(o));
		return o;
	}

	private void open(String row) {
		phone.start(MainActivity.class);
		phone.tap("menu_mine");
		phone.tap(row);
		// The wait lets the list's request come back before anything is read.
		phone.waitFor(1.5);
	}

	private void tab(String name) {
		phone.tap(name);
		phone.waitFor(1.5);
	}

	/** The rows of the shown list; after a drag up from its end (next page) or down from its top (page 1). */
	private int rows(String id, int pull) {
		// The adapter is taken before the drag and counted after it, so the count reflects the
		// page the drag loaded.
		ListAdapter rows = Users.rows(phone, id);
		// Zero only counts; a negative pull passes false, which the tests use to load the next
		// page, and a positive one passes true to reload page 1.
		if (pull != 0) {
			Users.pull(phone, id, pull > 0);
		}
		return rows.getCount();
	}

	/** Coupons list by state in four tabs, ten a page; a row opens its details: QR and gift when unused, used or evaluated else. */
	@Test
	public void couponTabsAndDetails() {
		// Ten unused orders plus the one below make eleven in the unused tab, one more than a
		// page.
		for (int i = 0; i < 10; i++) {
			order("4", "洗车次卡", "4", 1);
		}
		JsonObject unused = order("5", "大保养套餐", "2", 1);
		order("6", "空调清洗", "1", 2);
		order("3", "四轮定位", "3", 3);
		order("1", "精洗套餐", "1", 4);
		// given starts as my unused order and is then handed to a new friend with me as giver, so
		// it must leave the unused tab and show under 已赠送.
		JsonObject given = order("4", "标准洗车", "4", 1);
		given.addProperty("fromUserId", id(me));
		given.addProperty("UuserId", id(user("好友")));
		given.addProperty("coupontype", "1");
		open("rl_coupon");
		assertTrue(phone.top() instanceof MyCouponActivity);
		String screen = phone.screen();
		assertTrue(screen, screen.contains("大保养套餐(北京市西城区西单北大街120号)") && screen.contains("￥99.00"));
		assertFalse(screen.contains("空调清洗") || screen.contains("精洗套餐") || screen.contains("标准洗车"));
		// Page 1 holds ten of the eleven, the next-page drag adds the eleventh, and reloading page
		// 1 leaves ten.
		assertEquals(11, rows("coupons_lv", -1));
		assertEquals(10, rows("coupons_lv", 1));
		tab("已使用");
		screen = phone.screen();
		assertTrue(screen, screen.contains("空调清洗") && screen.contains("四轮定位"));
		assertFalse(screen.contains("大保养套餐") || screen.contains("精洗套餐"));
		tab("已过期");
		screen = phone.screen();
		assertTrue(screen, screen.contains("精洗套餐") && !screen.contains("四轮定位"));
		tab("已赠送");
		screen = phone.screen();
		// A given coupon's row carries a tv_send label reading 赠送.
		assertTrue(screen, screen.contains("标准洗车(上海市浦东新区世纪大道100号)") && screen.contains("tv_send: 赠送"));
		phone.tap("标准洗车(上海市浦东新区世纪大道100号)");
		phone.waitFor(1.5);
		assertEquals("标准洗车", phone.text("tv_shop_name"));
		// A given coupon's details offer neither a gift button nor a QR prompt.
		assertTrue(phone.find("转赠好友") == null && phone.find("请向商家出示二维码") == null);
		phone.back();
		tab("未使用");
		phone.tap("大保养套餐(北京市西城区西单北大街120号)");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof MyCouponDetailsActivity);
		assertEquals("保险优惠码：" + unused.get("orderNum").getAsString(), phone.text("tv_number"));
		assertEquals("有效期至：2016-12-31", phone.text("tv_time"));
		assertEquals("转赠好友", phone.text("titlebar_rightText"));
		// An unused coupon shows its QR code and no evaluation button.
		assertTrue(phone.find("im_qrcode") != null && phone.find("tv_evaluation") == null);
		phone.back();
		tab("已使用");
		phone.tap("四轮定位(北京市朝阳区建国路88号)");
		phone.waitFor(1.5);
		// The state 3 order is used and already evaluated, so its evaluation button only repeats
		// 已评价 as a toast.
		assertEquals("已评价", phone.text("tv_evaluation"));
		assertTrue(phone.find("已使用") != null && phone.find("转赠好友") == null);
		phone.tap("tv_evaluation");
		assertEquals("已评价", toast());
	}

	/** 转赠好友 looks a friend up by phone (an unknown one refused); giving moves the coupon to the given tab. */
	@Test
	public void giveCouponToFriend() {
		JsonObject coupon = order("2", "小保养套餐", "2", 1);
		JsonObject friend = user("好友小赵");
		open("rl_coupon");
		phone.tap("小保养套餐(北京市西城区西单北大街120号)");
		phone.waitFor(1.5);
		phone.tap("转赠好友");
		assertTrue(phone.top() instanceof SearchFriendActivity);
		// An unknown number is refused and no gift button appears.
		phone.type("et_search", "13600009999");
		phone.tap("tv_search");
		phone.waitFor(1.5);
		assertEquals("该用户不存在", toast());
		assertNull(phone.find("赠送"));
		// The friend's number comes from user(), which built it from the friend's id.
		phone.type("et_search", friend.get("telephone").getAsString());
		phone.tap("tv_search");
		phone.waitFor(1.5);
		assertEquals("好友小赵", phone.text("tv_nickname"));
		phone.tap("赠送");
		// Taps each digit of the trade password set in logIn.
		for (char c : "123456".toCharArray()) {
			phone.tap(String.valueOf(c));
		}
		phone.waitFor(1.5);
		assertEquals("赠送成功", toast());
		// Reads the object order() returned, so it passes only when the gift updates that same row
		// in the store.
		assertEquals(id(friend), coupon.get("UuserId").getAsString());
		assertTrue(phone.top() instanceof MyCouponActivity);
		assertFalse(phone.screen().contains("小保养套餐"));
		tab("已赠送");
		assertTrue(phone.screen().contains("小保养套餐"));
	}

	/** A used coupon is evaluated (no rating or no words refused), then shows 已评价 and is listed under 评价. */
	@Test
	public void evaluateUsedCouponAndListMine() {
		JsonObject used = order("6", "空调清洗", "1", 2);
		open("rl_coupon");
		tab("已使用");
		phone.tap("空调清洗(北京市东城区东长安街1号)");
		phone.waitFor(1.5);
		phone.tap("tv_evaluation");
		assertTrue(phone.top() instanceof AssessActivity);
		// Text without a rating is refused first.
		phone.type("et", "师傅很细心");
		phone.tap("提交");
		phone.waitFor(1.5);
		assertEquals("请评分", toast());
		((RatingBar) phone.find("rb")).setRating(4);
		// The rating bar was set directly to 4, read back later as tv_rb_nb; with a rating but
		// empty text the words check refuses it.
		phone.type("et", "");
		phone.tap("提交");
		phone.waitFor(1.5);
		assertEquals("评价内容不能为空", toast());
		phone.type("et", "师傅很细心");
		// The counter shows characters typed over 200; 师傅很细心 is five characters.
		assertEquals("5/200", phone.text("tv_wordnum"));
		phone.tap("提交");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof MyCouponDetailsActivity);
		assertEquals("已评价", phone.text("tv_evaluation"));
		// Submitting moves the order from state 2 to 3, the already-evaluated state.
		assertEquals(3, used.get("orderstate").getAsInt());
		phone.back();
		phone.waitFor(1.5);
		assertTrue(phone.screen().contains("空调清洗"));
		// The second back leaves the coupon list for the mine tab, where tv_evaluation opens my
		// evaluations.
		phone.back();
		phone.tap("tv_evaluation");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof MyAssessActivity);
		// The head reads the shop name with its address in brackets.
		assertEquals("东城洗车美容店 (北京市东城区东长安街1号)", phone.text("item_tv_head"));
		assertEquals("师傅很细心", phone.text("item_tv_content"));
		assertEquals("4", phone.text("tv_rb_nb"));
		// Tapping the evaluation opens the evaluated coupon.
		phone.tap("师傅很细心");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof CouponDetailsActivity);
		assertEquals("空调清洗", phone.text("tv_name"));
	}

	/** My collection lists each kind, ten a page; a row opens the item; 取消收藏 asks first and 确定 removes it. */
	@Test
	public void collectionListAndUncollect() {
		// Three dated collects, one per kind by type: 0 shows as 活动, 1 as 优惠券, and 2 opens as
		// news.
		String[][] rows = { { "0", "1", "周末自驾游" }, { "1", "1", "精洗套餐" }, { "2", "1", "全新紧凑型SUV上市，售价12万起" } };
		// Eight undated coupon collects bring my total to eleven, one more than a page.
		for (int i = 0; i < 8; i++) {
			JsonObject old = new JsonObject();
			old.addProperty("UuserId", id(me));
			old.addProperty("type", "1");
			old.addProperty("otherId", "4");
			old.addProperty("title", "洗车次卡");
			store.insert("collects", old);
		}
		for (String[] r : rows) {
			JsonObject c = new JsonObject();
			c.addProperty("UuserId", id(me));
			c.addProperty("type", r[0]);
			c.addProperty("otherId", r[1]);
			c.addProperty("title", r[2]);
			c.addProperty("createTime", "2016-06-01 10:00:00");
			store.insert("collects", c);
		}
		open("rl_collection");
		assertTrue(phone.top() instanceof CollectionActivity);
		String screen = phone.screen();
		assertTrue(screen, screen.contains("活动") && screen.contains("周末自驾游") && screen.contains("item_tv_type: 优惠券"));
		phone.tap("全新紧凑型SUV上市，售价12万起");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof NewsDetailsActivity);
		phone.back();
		assertEquals(11, rows("lv", -1));
		// The text view is walked up to the list's direct child so the tv_delete clicked belongs
		// to the 精洗套餐 row.
		View row = phone.find("精洗套餐");
		while (!(row.getParent() instanceof android.widget.ListView)) {
			row = (View) row.getParent();
		}
		row.findViewById(com.brameria.scar.R.id.tv_delete).performClick();
		phone.waitFor(0);
		assertEquals("取消收藏？", phone.text("tv_show"));
		phone.tap("取消");
		// 取消 closes the dialog without removing anything: still eleven.
		assertEquals(11, store.filter("collects", "UuserId", id(me)).size());
		row.findViewById(com.brameria.scar.R.id.tv_delete).performClick();
		phone.tap("确定");
		phone.waitFor(1.5);
		assertEquals("取消成功", toast());
		// 确定 removes exactly one collect.
		assertEquals(10, store.filter("collects", "UuserId", id(me)).size());
		assertFalse(phone.screen().contains("精洗套餐"));
		// No drag: the list already shows the ten left.
		assertEquals(10, rows("lv", 0));
	}

	/** My comments show each news comment of mine with the reply to it, or none, ten a page. */
	@Test
	public void commentsWithReplies() {
		// Nine older comments on news 13 plus the two below make eleven, one more than a page.
		for (int i = 0; i < 9; i++) {
			JsonObject old = new JsonObject();
			old.addProperty("PnewsId", "13");
			old.addProperty("UuserId", id(me));
			old.addProperty("content", "旧评论" + i);
			old.addProperty("commentTime", "2016-06-01 10:00:00");
			store.insert("newsComments", old);
		}
		JsonObject c = new JsonObject();
		c.addProperty("PnewsId", "13");
		c.addProperty("UuserId", id(me));
		c.addProperty("content", "油耗真的更低吗");
		c.addProperty("commentTime", "2016-06-02 10:00:00");
		store.insert("newsComments", c);
		JsonObject reply = new JsonObject();
		// The reply points at c by id, so only c's row shows a second line.
		reply.addProperty("PnewscommentId", id(c));
		reply.addProperty("content", "实测六个油");
		store.insert("newsReplies", reply);
		// lone copies c without its id, so it goes in as a separate comment with no reply.
		JsonObject lone = c.deepCopy();
		lone.remove("id");
		lone.addProperty("content", "外观一般");
		lone.addProperty("commentTime", "2016-06-03 10:00:00");
		store.insert("newsComments", lone);
		open("rl_comment");
		assertTrue(phone.top() instanceof CommentActivity);
		String screen = phone.screen();
		assertTrue(screen, screen.contains("列表用户") && screen.contains("tv_content1: 油耗真的更低吗\ntv_content2: 回复：实测六个油"));
		// A comment with no reply is not followed by a tv_content2 line.
		assertFalse(screen.contains("外观一般\ntv_content2"));
		// Eleven after the next-page drag, ten after reloading page 1.
		assertEquals(11, rows("lv", -1));
		assertEquals(10, rows("lv", 1));
	}
}
