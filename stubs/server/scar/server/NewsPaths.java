package scar.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the news screens (articles, comments, replies), collecting and the search screens. */
class NewsPaths {

	static void register(ScarServer s) {
		Store st = s.store;
		// 资讯: one by nId, else by state (tab) and title (search), newest first, paged; num is the comment count
		s.add("/user/selectNews.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject n : st.all("news")) {
				if ((r.str("nId") == null || n.get("id").getAsString().equals(r.str("nId")))
						&& (r.str("state") == null || n.get("state").getAsString().equals(r.str("state")))
						&& (r.str("title") == null || n.get("title").getAsString().contains(r.str("title")))) {
					JsonObject copy = n.deepCopy();
					copy.addProperty("num", String.valueOf(st.filter("newsComments", "PnewsId", n.get("id").getAsString()).size()));
					rows.add(copy);
				}
			}
			if (r.str("nId") != null && rows.isEmpty()) {
				return fail("资讯不存在");
			}
			rows.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString()).reversed());
			return ok("list", Store.page(rows, r.info));
		});
		// 资讯评论, newest first, with the commenter's name and photo and the number of replies
		s.add("/user/selectNewsComment.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : st.filter("newsComments", "PnewsId", r.str("PnewsId"))) {
				JsonObject copy = st.withUser(c, "UuserId", "nickname");
				copy.addProperty("num", String.valueOf(st.filter("newsReplies", "PnewscommentId", c.get("id").getAsString()).size()));
				rows.add(0, copy);
			}
			return ok("list", rows);
		});
		s.add("/user/insertNewsComment.do", r -> {
			if (empty(r.str("content"))) {
				return fail("评论不能为空");
			}
			if (r.user() == null) {
				return fail("请先登录");
			}
			if (st.find("news", "id", r.str("PnewsId")) == null) {
				return fail("资讯不存在");
			}
			JsonObject c = new JsonObject();
			c.addProperty("PnewsId", r.str("PnewsId"));
			c.addProperty("UuserId", r.str("UuserId"));
			c.addProperty("content", r.str("content"));
			c.addProperty("commentTime", now());
			st.insert("newsComments", c);
			return ok();
		});
		// 二级评论 of the comment pncId, in the order written, with the replier's name and photo
		s.add("/user/selectNewsCommentSub.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject reply : st.filter("newsReplies", "PnewscommentId", r.str("pncId"))) {
				rows.add(st.withUser(reply, "PtouserId", "PtouserName"));
			}
			return ok("list", rows);
		});
		// PtouserId is the replier, PuserId the author of the comment replied to
		s.add("/user/insertNewsCommentSub.do", r -> {
			if (empty(r.str("content"))) {
				return fail("回复不能为空");
			}
			if (empty(r.str("PtouserId")) || st.find("users", "id", r.str("PtouserId")) == null) {
				return fail("请先登录");
			}
			if (st.find("newsComments", "id", r.str("pncId")) == null) {
				return fail("评论不存在");
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("PnewscommentId", r.str("pncId"));
			reply.addProperty("PuserId", r.str("PuserId"));
			reply.addProperty("PtouserId", r.str("PtouserId"));
			reply.addProperty("content", r.str("content"));
			reply.addProperty("commentTime", now());
			st.insert("newsReplies", reply);
			return ok();
		});
		// 收藏 (type 0 activity, 1 coupon, 2 news, 3 insurance extra), stored as CollectionBean's fields
		s.add("/user/insertUserCollect.do", r -> {
			if (r.user() == null) {
				return fail("请先登录");
			}
			if (collect(st, r) != null) {
				return fail("已收藏");
			}
			JsonObject c = new JsonObject();
			c.addProperty("UuserId", r.str("userId"));
			c.addProperty("type", r.str("type"));
			c.addProperty("otherId", r.str("otherId"));
			c.addProperty("title", r.str("title"));
			c.addProperty("createTime", now());
			st.insert("collects", c);
			return ok();
		});
		s.add("/user/deleteUserCollect.do", r -> {
			JsonObject c = collect(st, r);
			if (c == null) {
				return fail("未收藏");
			}
			st.remove("collects", c);
			return ok();
		});
		// 全局搜索: coupons (type 0), activities (1) and news (2) whose name or title holds name, paged
		s.add("/home/selectGlobalSearch.do", r -> {
			String name = r.str("name");
			if (empty(name)) {
				return fail("请输入搜索内容");
			}
			List<JsonObject> rows = new ArrayList<>();
			String[][] sources = { { "coupons", "name", "0" }, { "activities", "title", "1" }, { "news", "title", "2" } };
			for (String[] source : sources) {
				for (JsonObject row : st.all(source[0])) {
					String title = row.get(source[1]).getAsString();
					if (title.contains(name)) {
						JsonObject found = new JsonObject();
						found.addProperty("id", row.get("id").getAsString());
						found.addProperty("type", source[2]);
						found.addProperty("title", title);
						if (row.has("createTime")) {
							found.add("createTime", row.get("createTime"));
						}
						rows.add(found);
					}
				}
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 按手机号查找赠送的好友
		s.add("/user/selectDonationPhone.do", r -> {
			JsonObject user = empty(r.str("telephone")) ? null : st.find("users", "telephone", r.str("telephone"));
			if (user == null) {
				return fail("该用户不存在");
			}
			List<JsonObject> rows = new ArrayList<>();
			rows.add(UserPaths.shown(user));
			return ok("list", rows);
		});
		// 赠送优惠券: the giver's coupon (an orders row) passes to the friend id, checked by the trade password
		s.add("/user/insertTuserGift.do", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return fail("请先登录");
			}
			if (st.find("users", "id", r.str("id")) == null) {
				return fail("该用户不存在");
			}
			if (!user.has("tradepassword") || !user.get("tradepassword").getAsString().equals(r.str("tradepassword"))) {
				return fail("支付密码错误");
			}
			JsonObject coupon = st.find("orders", "id", r.str("couponorderId"));
			if (coupon == null || !coupon.get("UuserId").getAsString().equals(r.str("UuserId"))) {
				return fail("优惠券不存在");
			}
			coupon.addProperty("fromUserId", r.str("UuserId"));
			coupon.addProperty("UuserId", r.str("id"));
			coupon.addProperty("coupontype", "1");
			return ok();
		});
	}

	/** The user's collect of this type and otherId, null if none. */
	private static JsonObject collect(Store st, Request r) {
		for (JsonObject c : st.filter("collects", "UuserId", r.str("userId"))) {
			if (c.get("type").getAsString().equals(r.str("type")) && c.get("otherId").getAsString().equals(r.str("otherId"))) {
				return c;
			}
		}
		return null;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
