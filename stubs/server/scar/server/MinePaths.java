package scar.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the mine tab's lists: my coupons (paid "orders" rows), evaluations, collection and comments. */
class MinePaths {

	static void register(ScarServer s) {
		Store st = s.store;
		// 我的优惠券: one by orderId (mine, or one I gave), else mine by coupon state ("0" unused, "1" used,
		// "2" overdue), newest first, paged; user.pjnum "1" when the one is evaluated
		s.add("/user/selectUserCouponOrder.do", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return fail("请先登录");
			}
			String me = user.get("id").getAsString();
			List<JsonObject> rows = new ArrayList<>();
			if (r.str("orderId") != null) {
				JsonObject o = st.find("orders", "id", r.str("orderId"));
				if (o == null || state(o) == null || !(me.equals(o.get("UuserId").getAsString())
						|| o.has("fromUserId") && me.equals(o.get("fromUserId").getAsString()))) {
					return fail("优惠券不存在");
				}
				JsonObject c = coupon(st, o);
				JsonObject evaluated = new JsonObject();
				evaluated.add("pjnum", c.get("pjnum"));
				rows.add(c);
				return ok("list", rows, "user", evaluated);
			}
			for (JsonObject o : st.filter("orders", "UuserId", me)) {
				if (r.str("orderstate").equals(state(o))) {
					rows.add(0, coupon(st, o));
				}
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 我送出的优惠券: orders rows I gave to a friend (fromUserId), newest first, paged
		s.add("/user/selectUserGift.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : st.filter("orders", "fromUserId", r.str("userId"))) {
				rows.add(0, coupon(st, o));
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 评价: a used order (orderstate 2) of the user gets a comment and becomes evaluated (3)
		s.add("/user/insertTpcComment.do", r -> {
			if (r.user() == null) {
				return fail("请先登录");
			}
			JsonObject o = st.find("orders", "id", r.str("orderId"));
			if (o == null || !o.get("UuserId").getAsString().equals(r.str("UuserId"))) {
				return fail("订单不存在");
			}
			if (o.get("orderstate").getAsInt() != 2) {
				return fail(o.get("orderstate").getAsInt() == 3 ? "该订单已评价" : "该订单不能评价");
			}
			if (empty(r.str("star")) || "0".equals(r.str("star"))) {
				return fail("请评分");
			}
			if (empty(r.str("content"))) {
				return fail("评价内容不能为空");
			}
			JsonObject c = new JsonObject();
			for (String key : new String[] { "PcouponId", "merchantId", "type", "orderId", "star", "content", "UuserId" }) {
				c.addProperty(key, r.str(key));
			}
			c.addProperty("commentTime", now());
			st.insert("comments", c);
			o.addProperty("orderstate", 3);
			return ok();
		});
		// 我的评价, newest first, paged, with the shop's name and address
		s.add("/user/selectTpcComment.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : st.filter("comments", "UuserId", r.str("UuserId"))) {
				JsonObject copy = c.deepCopy();
				JsonObject shop = st.find("shops", "id", c.get("merchantId").getAsString());
				if (shop == null) {
					shop = st.find("insuranceCompanies", "id", c.get("merchantId").getAsString());
				}
				if (shop != null) {
					copy.add("name", shop.get("name"));
					copy.add("address", shop.get("address"));
				}
				rows.add(0, copy);
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 我的收藏, newest first, paged
		s.add("/user/selectCollect.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : st.filter("collects", "UuserId", r.str("UuserId"))) {
				rows.add(0, c);
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 我的评论: my news comments (contentother) with the latest reply to each (contentme), newest first, paged
		s.add("/user/selectTpNew.do", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return fail("请先登录");
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : st.filter("newsComments", "UuserId", r.str("UuserId"))) {
				JsonObject m = new JsonObject();
				m.add("id", c.get("id"));
				m.add("PnewsId", c.get("PnewsId"));
				m.add("UuserId", c.get("UuserId"));
				m.add("contentother", c.get("content"));
				m.add("commentTime", c.get("commentTime"));
				m.add("nickname", user.get("nickname"));
				m.add("photo", user.get("photo"));
				for (JsonObject reply : st.filter("newsReplies", "PnewscommentId", c.get("id").getAsString())) {
					m.add("contentme", reply.get("content"));
				}
				rows.add(0, m);
			}
			return ok("list", Store.page(rows, r.info));
		});
	}

	/** The coupon state of a paid order: 1 unused "0", 2 used and 3 evaluated "1", 4 overdue "2"; null otherwise. */
	private static String state(JsonObject order) {
		switch (order.get("orderstate").getAsInt()) {
		case 1:
			return "0";
		case 2:
		case 3:
			return "1";
		case 4:
			return "2";
		default:
			return null;
		}
	}

	/** An orders row as MyCouponBean: its coupon's address and validity, a QR picture and the order number as code. */
	private static JsonObject coupon(Store st, JsonObject o) {
		String type = o.get("type").getAsString();
		JsonObject from = st.find("3".equals(type) ? "insuranceCoupons" : "coupons", "id", o.get("otherId").getAsString());
		JsonObject c = new JsonObject();
		c.add("id", o.get("id"));
		c.add("orderId", o.get("id"));
		c.add("PcouponId", o.get("otherId"));
		c.add("UuserId", o.get("UuserId"));
		c.add("name", o.get("name"));
		c.add("money", o.get("money"));
		c.add("merchantId", o.get("merchantId"));
		c.add("createTime", o.get("createTime"));
		c.addProperty("type", type);
		c.addProperty("orderstate", state(o));
		c.addProperty("pjnum", o.get("orderstate").getAsInt() == 3 ? "1" : "0");
		c.addProperty("coupontype", o.has("coupontype") ? o.get("coupontype").getAsString() : "0");
		c.add("safeOrder", o.get("orderNum"));
		c.addProperty("image", "{server}/img/qr" + o.get("orderNum").getAsString() + ".png");
		if (from != null) {
			c.add("address", from.get("address"));
			c.add("toTime", from.get("toTime"));
		}
		return c;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
