/*
 * Walks the news screens against the backend store: the tabbed list and its paging, the details
 * page, comments and replies, collecting and sharing. Each test starts logged out. login() and
 * newUser() put a store user into the app, and the static helpers are also used by SearchTest.
 * Share outcomes come from a settable Platform value that is put back to error after every test.
 */
package com.brameria.scar.news;

import static com.brameria.scar.Users.pull;
import static com.brameria.scar.Users.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brameria.scar.App;
import com.brameria.scar.Users;
import com.brameria.scar.base.login.LoginActivity;
import com.brameria.scar.ui.home.b.news.NewsActivity;
import com.brameria.scar.ui.home.b.news.NewsCommentActivity;
import com.brameria.scar.ui.home.b.news.NewsDetailsActivity;
import com.brameria.scar.ui.home.b.news.NewsReplyActivity;
import com.brameria.scar.ui.home.b.news.bean.NewsBean;
import com.brameria.scar.ui.home.b.news.bean.NewsCommentBean;
import com.brameria.scar.ui.mine.b.collection.CollectionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import scar.device.Phone;
import scar.server.Store;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private Phone phone;
	private Store store;

	@Before
	public void setUp() {
		phone = new Phone();
		store = Phone.server().store;
		// Every test starts logged out; tests that need a user log one in themselves.
		App.userBean = null;
	}

	@After
	public void resetShare() {
		// The share outcome is static, so one test's choice would otherwise carry into the next.
		Platform.setShareOutcome(Platform.OUTCOME_ERROR);
	}

	static void login(String id) {
		Users.login(Phone.server().store.find("users", "id", id));
	}

	/** A new user of our own (a copy of the seed user with another phone), logged in. */
	static JsonObject newUser(String telephone) {
		// Copied so seed user 1 is left unchanged; only the phone number differs.
		JsonObject user = Phone.server().store.find("users", "id", "1").deepCopy();
		user.addProperty("telephone", telephone);
		Phone.server().store.insert("users", user);
		// Logs in by the id the copy holds after insert.
		login(user.get("id").getAsString());
		return user;
	}

	static String comments(String newsId) {
		// Builds the count text the details title shows, e.g. three comments on the item give 3评论.
		return Phone.server().store.filter("newsComments", "PnewsId", newsId).size() + "评论";
	}

	private String title(int row) {
		return ((NewsBean) rows(phone, "lv_news").getItem(row)).title;
	}

	/** Each tab lists its news newest first; a pull up loads the next page, a pull down page 1 again. */
	@Test
	public void readNewsListsRefreshAndPage() {
		phone.start(NewsActivity.class);
		phone.waitFor(1.5);
		// Page 1 holds ten items, newest first; the next-page drag adds one and the reload returns
		// to ten.
		assertEquals(10, rows(phone, "lv_news").getCount());
		assertEquals("全新紧凑型SUV上市，售价12万起", title(0));
		pull(phone, "lv_news", false);
		assertEquals(11, rows(phone, "lv_news").getCount());
		pull(phone, "lv_news", true);
		assertEquals(10, rows(phone, "lv_news").getCount());
		phone.tap("热门");
		phone.waitFor(1.5);
		assertEquals("五月销量榜：这些车卖得最好", title(0));
		// The 热门 tab has only two items.
		assertEquals(2, rows(phone, "lv_news").getCount());
		phone.tap("养车");
		phone.waitFor(1.5);
		assertEquals("夏季养车：空调清洗要点", title(0));
		phone.tap("新车");
		assertEquals(10, rows(phone, "lv_news").getCount());
	}

	/** A row opens the item: its comment count and keywords. */
	@Test
	public void openNewsItem() {
		phone.start(NewsActivity.class);
		phone.waitFor(1.5);
		phone.tap("家用轿车新款发布，油耗更低");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof NewsDetailsActivity);
		assertEquals(comments("2"), phone.text("titlebar_comment"));
		assertNotNull(phone.find("轿车"));
		assertNotNull(phone.find("新车"));
	}

	/** A comment is stored and counted; blank is refused; a logged-out user goes to login. */
	@Test
	public void commentOnNews() {
		String me = newUser("13700000011").get("id").getAsString();
		openDetails("3");
		int before = store.filter("newsComments", "PnewsId", "3").size();
		// Whitespace-only text counts as blank and stores nothing.
		phone.type("et_content", "   ");
		phone.tap("tv_send");
		phone.waitFor(1);
		assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(before, store.filter("newsComments", "PnewsId", "3").size());
		phone.type("et_content", "续航够用了");
		phone.tap("tv_send");
		phone.waitFor(2);
		JsonObject c = store.find("newsComments", "content", "续航够用了");
		assertEquals("3", c.get("PnewsId").getAsString());
		assertEquals(me, c.get("UuserId").getAsString());
		// The title count goes up by one and the input is cleared.
		assertEquals((before + 1) + "评论", phone.text("titlebar_comment"));
		assertEquals("", phone.text("et_content"));
		// Logging out on the open page: the next send goes to login instead of posting.
		App.userBean = null;
		phone.type("et_content", "再来一条");
		phone.tap("tv_send");
		assertTrue(phone.top() instanceof LoginActivity);
	}

	/** The comment list shows each comment; its reply link lists replies and sends a new one. */
	@Test
	public void readCommentsAndReply() {
		login("2");
		openDetails("1");
		phone.tap("titlebar_comment");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof NewsCommentActivity);
		assertNotNull(phone.find("外观很好看，价格也合适"));
		// The link text carries the comment's reply count.
		phone.tap("回复(1)");
		phone.waitFor(1.5);
		assertTrue(phone.top() instanceof NewsReplyActivity);
		assertEquals("不知道油耗怎么样", phone.text("tv_content"));
		assertNotNull(phone.find("百公里七个油左右"));
		phone.tap("tv_send");
		assertEquals("回复不能为空！", ShadowToast.getTextOfLatestToast());
		phone.type("et_content", "谢谢分享油耗");
		phone.tap("tv_send");
		phone.waitFor(2);
		JsonObject reply = store.find("newsReplies", "content", "谢谢分享油耗");
		// The reply is stored against comment 2 with PtouserId 2.
		assertEquals("2", reply.get("PnewscommentId").getAsString());
		assertEquals("2", reply.get("PtouserId").getAsString());
		assertNotNull(phone.find("谢谢分享油耗"));
	}

	/** The comment list and reply page send a logged-out user to login; a comment sent there tops the list. */
	@Test
	public void commentListAndReplyPage() {
		// Still logged out, so the first send from the comment list goes to login.
		openDetails("5");
		phone.tap("titlebar_comment");
		phone.waitFor(1.5);
		phone.type("et_content", "列表里发的评论");
		phone.tap("tv_send");
		assertTrue(phone.top() instanceof LoginActivity);
		phone.back();
		// After logging in the typed text is still in place, so a second tap sends it.
		login("1");
		phone.tap("tv_send");
		phone.waitFor(2);
		assertEquals("5", store.find("newsComments", "content", "列表里发的评论").get("PnewsId").getAsString());
		assertEquals("列表里发的评论", ((NewsCommentBean) rows(phone, "lv_comment").getItem(0)).content);
		// The new comment has no replies yet, hence 回复(0).
		phone.tap("回复(0)");
		phone.waitFor(1.5);
		App.userBean = null;
		phone.type("et_content", "未登录的回复");
		phone.tap("tv_send");
		assertTrue(phone.top() instanceof LoginActivity);
		// Nothing is stored for a send that went to login.
		assertNull(store.find("newsReplies", "content", "未登录的回复"));
	}

	/** An item the server doesn't have shows its refusal; one tap on the tip asks once more. */
	@Test
	public void missingNewsShowsServerMessage() {
		openDetails("999");
		// The server's refusal text shows both as a toast and in the error tip.
		assertEquals("资讯不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("资讯不存在", phone.text("tv_error"));
		int shown = ShadowToast.shownToastCount();
		// The touch goes to the tip's parent as a down and an up 50 ms apart at the same point.
		View tip = (View) phone.find("tv_error").getParent();
		long t = SystemClock.uptimeMillis();
		tip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		phone.waitFor(1.5);
		// Exactly one more toast: the tap asked the server once more and got the same refusal.
		assertEquals(shown + 1, ShadowToast.shownToastCount());
	}

	/** The menu's 收藏 stores the collect; a second one is refused; 我的收藏 removes it. */
	@Test
	public void collectAndUncollect() {
		String me = newUser("13700000012").get("id").getAsString();
		openDetails("4");
		phone.tap("titlebar_menu");
		phone.tap("tv_collection");
		assertEquals("确认收藏？", phone.text("tv_show"));
		phone.tap("tv_sure");
		phone.waitFor(1.5);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		JsonObject c = store.find("collects", "UuserId", me);
		assertEquals("4", c.get("otherId").getAsString());
		// A news collect is stored with type 2 and the news id as otherId.
		assertEquals("2", c.get("type").getAsString());
		phone.tap("titlebar_menu");
		phone.tap("tv_collection");
		phone.tap("tv_sure");
		phone.waitFor(1.5);
		// A second collect of the same item is refused with 已收藏.
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		phone.start(CollectionActivity.class);
		phone.waitFor(1.5);
		// The first delete button on the list is taken to be this collect's.
		phone.tap("tv_delete");
		assertEquals("取消收藏？", phone.text("tv_show"));
		phone.tap("tv_sure");
		phone.waitFor(1.5);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertNull(store.find("collects", "UuserId", me));
	}

	/** Sharing shows how the share ended: no client on the device fails; success and cancel as set. */
	@Test
	public void shareNews() {
		openDetails("2");
		// The three arrays line up by index: each round sets one outcome, shares to a different
		// platform and expects the matching toast.
		int[] outcomes = { Platform.OUTCOME_ERROR, Platform.OUTCOME_COMPLETE, Platform.OUTCOME_CANCEL };
		String[] toasts = { "分享失败", "分享成功", "取消分享" };
		String[] platforms = { "tv_weixin", "tv_pyq", "tv_xinlang" };
		for (int i = 0; i < 3; i++) {
			Platform.setShareOutcome(outcomes[i]);
			phone.tap("titlebar_menu");
			phone.tap("tv_share");
			phone.tap(platforms[i]);
			phone.waitFor(0.5);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	private void openDetails(String id) {
		// The details page reads the news id from the id extra.
		phone.start(NewsDetailsActivity.class, new Intent(App.context, NewsDetailsActivity.class).putExtra("id", id));
		phone.waitFor(1.5);
	}
}
