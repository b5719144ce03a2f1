package scar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the maintenance coupons, car brands and types, orders and the payment signing. */
class CouponPaths {

	static void register(ScarServer s) {
		Store st = s.store;
		// 保养优惠券: by city, state, car type (coupons naming none fit every car) and name, sorted by
		// autosort ("" nearest first, "0" most sold, "1" biggest saving, "2" best rated), paged
		s.add("/home/selectPublicCoupon.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : st.all("coupons")) {
				if (matches(c, "city", r.str("city")) && matches(c, "state", r.str("state"))
						&& matches(c, "cartId", r.str("cartId"))
						&& (r.str("name") == null || c.get("name").getAsString().contains(r.str("name")))) {
					rows.add(r.info.has("lat") ? Store.withDistance(c, r.info) : c);
				}
			}
			String sort = r.str("autosort") == null ? "" : r.str("autosort");
			Comparator<JsonObject> order;
			if (sort.equals("0")) {
				order = Comparator.comparingDouble((JsonObject c) -> -c.get("salenum").getAsDouble());
			} else if (sort.equals("1")) {
				order = Comparator.comparingDouble((JsonObject c) -> c.get("nowprice").getAsDouble() - c.get("oldprice").getAsDouble());
			} else if (sort.equals("2")) {
				order = Comparator.comparingDouble((JsonObject c) -> -star(c));
			} else {
				order = Comparator.comparingDouble((JsonObject c) -> c.has("distance") ? c.get("distance").getAsDouble() : 0);
			}
			rows.sort(order);
			return ok("list", Store.page(rows, r.info));
		});
		// 车品牌, grouped by first letter
		s.add("/user/selectCarT.do", r -> {
			List<JsonObject> groups = new ArrayList<>();
			JsonObject group = null;
			for (JsonObject b : st.all("carBrands")) {
				if (group == null || !group.get("carLetter").equals(b.get("carLetter"))) {
					group = new JsonObject();
					group.add("carLetter", b.get("carLetter"));
					group.add("carts", new JsonArray());
					groups.add(group);
				}
				group.getAsJsonArray("carts").add(b);
			}
			return ok("list", groups);
		});
		// 品牌的车型
		s.add("/user/selectCartype.do", r -> ok("list", st.filter("carTypes", "cartId", r.str("cartId"))));
		// 优惠券详情 (user) with its shop (userT); iscollect for the sent user
		s.add("/home/getCoupon.do", r -> {
			JsonObject c = st.find("coupons", "id", r.str("id"));
			if (c == null) {
				return fail("优惠券不存在");
			}
			JsonObject coupon = c.deepCopy();
			coupon.addProperty("iscollect", 0);
			if (r.str("UuserId") != null) {
				for (JsonObject collect : st.filter("collects", "UuserId", r.str("UuserId"))) {
					if (collect.get("type").getAsString().equals("1") && collect.get("otherId").getAsString().equals(r.str("id"))) {
						coupon.addProperty("iscollect", 1);
					}
				}
			}
			return ok("user", coupon, "userT", shop(st, c.get("merchantId").getAsString()));
		});
		// 商家的评价, newest first, paged, with the shop's score (user)
		s.add("/home/selectCouponComment.do", r -> {
			JsonObject shop = shop(st, r.str("merchantId"));
			if (shop == null) {
				return fail("商家不存在");
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject c : st.filter("comments", "merchantId", r.str("merchantId"))) {
				rows.add(0, st.withUser(c, "UuserId", "nickname"));
			}
			return ok("list", Store.page(rows, r.info), "user", shop);
		});
		// 下单: stores an unpaid order (orderstate 0) for the user
		s.add("/home/insertUserOrder.do", r -> {
			if (r.user() == null) {
				return fail("请先登录");
			}
			if (empty(r.str("otherId")) || empty(r.str("type")) || empty(r.str("num")) || empty(r.str("money"))) {
				return fail("订单数据错误");
			}
			JsonObject order = new JsonObject();
			JsonObject coupon = st.find("coupons", "id", r.str("otherId"));
			if ("0".equals(r.str("type"))) {
				if (coupon == null) {
					return fail("优惠券不存在");
				}
				if (coupon.get("num").getAsInt() - coupon.get("salenum").getAsInt() < Integer.parseInt(r.str("num"))) {
					return fail("优惠券数量不足");
				}
				order.add("merId", coupon.get("merchantId"));
				order.add("merchantId", coupon.get("merchantId"));
				order.add("image", coupon.get("image"));
			}
			for (String key : new String[] { "num", "money", "paytype", "name", "otherId", "UuserId" }) {
				order.addProperty(key, r.str(key));
			}
			order.addProperty("type", Integer.parseInt(r.str("type")));
			order.addProperty("orderstate", 0);
			order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			st.insert("orders", order);
			order.addProperty("orderNum", new SimpleDateFormat("yyyyMMdd").format(new Date()) + order.get("id").getAsString());
			return ok("user", order);
		});
		// 支付宝签名 for an unpaid order
		s.add("/alipay/getSignData.do", r -> {
			JsonObject order = unpaid(st, r.str("orderNum"));
			return order == null ? fail("订单不存在或已支付")
					: ok("payLink", "out_trade_no=" + r.str("orderNum") + "&subject=" + r.str("name") + "&total_fee=" + r.str("money"));
		});
		// 银联流水号 (tn) for an unpaid order, orderId being its orderNum
		s.add("/pay/getAcpSignData.do", r -> {
			JsonObject order = unpaid(st, r.str("orderId"));
			return order == null ? fail("订单不存在或已支付") : ok("tn", tn());
		});
		// 微信预支付单号: for an order (orderNum) or a recharge of money
		s.add("/pay/getWXPayId.do", r -> {
			String refused = refusePay(r);
			if (refused == null && r.str("orderNum") != null && unpaid(st, r.str("orderNum")) == null) {
				refused = "订单不存在或已支付";
			}
			return refused != null ? fail(refused) : ok("prepay_id", "wx" + tn());
		});
		// 充值: 支付宝 and 银联
		s.add("/pay/getAlipayUrl.do", r -> {
			String refused = refusePay(r);
			return refused != null ? fail(refused) : ok("notify_url", "{server}/shop/app/pay/alipayNotify.do");
		});
		s.add("/pay/getUnionTn.do", r -> {
			String refused = refusePay(r);
			return refused != null ? fail(refused) : ok("tn", tn());
		});
		// 我的订单 by tab: orderstate "0" unpaid, 9 paid (1-4, 7), 8 refund (5, 6); newest first, paged
		s.add("/user/selectUserOrder.do", r -> {
			if (r.user() == null) {
				return fail("请先登录");
			}
			String tab = r.str("orderstate");
			List<String> states = tab.equals("9") ? Arrays.asList("1", "2", "3", "4", "7")
					: tab.equals("8") ? Arrays.asList("5", "6") : Arrays.asList(tab);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : st.filter("orders", "UuserId", r.str("UuserId"))) {
				if (states.contains(o.get("orderstate").getAsString())) {
					rows.add(0, o);
				}
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 订单详情: the order with its coupon's prices and picture and its shop's address and score
		s.add("/user/selectUserOrderXx.do", r -> {
			JsonObject o = st.find("orders", "id", r.str("id"));
			if (o == null) {
				return fail("订单不存在");
			}
			JsonObject d = o.deepCopy();
			d.add("PcouponId", o.get("otherId"));
			JsonObject coupon = "0".equals(o.get("type").getAsString()) ? st.find("coupons", "id", o.get("otherId").getAsString()) : null;
			if (coupon != null) {
				d.add("nowprice", coupon.get("nowprice"));
				d.add("oldprice", coupon.get("oldprice"));
				d.add("merimage", coupon.get("image"));
				JsonObject shop = shop(st, coupon.get("merchantId").getAsString());
				d.add("address", shop.get("address"));
				d.add("brief", shop.get("brief"));
				d.add("xstar", shop.get("xstar"));
				d.add("commentNum", shop.get("commentNum"));
			}
			return ok("user", d);
		});
		// 申请退款: an unused paid order (1) becomes 退款中 (5)
		s.add("/user/updateUserOrderMoney.do", r -> {
			JsonObject o = st.find("orders", "id", r.str("id"));
			if (o == null) {
				return fail("订单不存在");
			}
			if (o.get("orderstate").getAsInt() != 1) {
				return fail("该订单不能退款");
			}
			o.addProperty("orderstate", 5);
			return ok();
		});
	}

	/** Whether the row's field equals value; rows without the field, or no value sent, match. */
	private static boolean matches(JsonObject row, String field, String value) {
		return value == null || !row.has(field) || row.get(field).getAsString().equals(value);
	}

	private static double star(JsonObject coupon) {
		return coupon.getAsJsonArray("cstar").get(0).getAsJsonObject().get("star").getAsDouble();
	}

	/** A copy of the shop with its number of comments, null if none. */
	private static JsonObject shop(Store st, String id) {
		JsonObject shop = st.find("shops", "id", id);
		if (shop == null) {
			return null;
		}
		JsonObject copy = shop.deepCopy();
		copy.addProperty("commentNum", String.valueOf(st.filter("comments", "merchantId", id).size()));
		return copy;
	}

	/** The order with this orderNum while it is unpaid, null otherwise. */
	private static JsonObject unpaid(Store st, String orderNum) {
		JsonObject order = orderNum == null ? null : st.find("orders", "orderNum", orderNum);
		return order != null && order.get("orderstate").getAsInt() == 0 ? order : null;
	}

	/** Why a payment request is refused (no user, no positive money), null if it is not. */
	private static String refusePay(Request r) {
		if (r.user() == null) {
			return "请先登录";
		}
		String money = r.str("money");
		return money == null || !money.matches("\\d+(\\.\\d+)?") || Double.parseDouble(money) <= 0 ? "金额无效" : null;
	}

	/** A new transaction number. */
	private static String tn() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
