package scar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the insurance tab (plans, quotes, the insured's information, buying) and the insurance coupons. */
class InsurancePaths {

	static void register(ScarServer s) {
		Store st = s.store;
		// 方案的险种: the items of plan id ("1" 清爽, "2" 大众, "3" 豪华)
		s.add("/safe/safeName.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject item : st.all("insuranceItems")) {
				if (item.getAsJsonArray("plans").contains(new JsonPrimitive(String.valueOf(r.str("id"))))) {
					rows.add(item);
				}
			}
			return rows.isEmpty() ? fail("方案不存在") : ok("list", rows);
		});
		// 比价: one quote per company for the user's complete car, priced from the sent items
		// (list of cKindCde and cDefaultAmt) and the company's rate; each quote is kept as an order
		s.add("/safe/carSafeMoney.do", r -> {
			if (r.user() == null) {
				return fail("请先登录");
			}
			JsonObject car = st.find("userCars", "id", r.str("carId"));
			if (car == null || !car.get("userId").getAsString().equals(r.str("userId"))) {
				return fail("车辆不存在");
			}
			if (!"1".equals(car.get("isAll").getAsString())) {
				return fail("车辆信息不全，不可以比价");
			}
			// the app sends the list as an array, or as the text "[]" when it is empty
			JsonElement sent = r.info.get("list");
			JsonArray items = sent == null ? new JsonArray()
					: sent.isJsonArray() ? sent.getAsJsonArray() : JsonParser.parseString(sent.getAsString()).getAsJsonArray();
			for (JsonElement e : items) {
				if (!e.getAsJsonObject().get("cDefaultAmt").getAsString().matches("\\d+")) {
					return fail("保额有误");
				}
			}
			List<JsonObject> quotes = new ArrayList<>();
			for (JsonObject company : st.all("insuranceCompanies")) {
				double rate = company.get("rate").getAsDouble();
				JsonArray safeList = new JsonArray();
				double sum = 0;
				for (JsonElement e : items) {
					String code = e.getAsJsonObject().get("cKindCde").getAsString();
					String amt = e.getAsJsonObject().get("cDefaultAmt").getAsString();
					// items the app sends without a kind code are priced as one plain 附加险
					JsonObject kind = code.isEmpty() ? null : st.find("insuranceItems", "kindCde", code);
					double price = rate * (kind == null ? 100 + Long.parseLong(amt) * 0.01
							: kind.get("premium").getAsDouble() + Long.parseLong(amt) * kind.get("rate").getAsDouble());
					JsonObject bean = new JsonObject();
					bean.addProperty("name", kind == null ? "附加险" : kind.get("childName").getAsString());
					bean.addProperty("price", money(price));
					bean.addProperty("cKindCde", code);
					bean.addProperty("nAmt", amt);
					safeList.add(bean);
					sum += price;
				}
				JsonObject order = new JsonObject();
				order.addProperty("userId", r.str("userId"));
				order.addProperty("carId", r.str("carId"));
				order.addProperty("name", company.get("name").getAsString());
				order.addProperty("rate", rate);
				order.add("baseMap", part("交强险", 950));
				order.add("baMap", part("车船税", 300));
				if (safeList.size() > 0) {
					JsonObject kindMap = part("商业险", sum);
					kindMap.add("safeList", safeList);
					order.add("kindMap", kindMap);
				}
				order.addProperty("state", "quoted");
				st.insert("insuranceOrders", order);
				order.addProperty("corderno", "BX" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + order.get("id").getAsString());
				JsonObject quote = order.deepCopy();
				quote.add("resultMap", error("errorMap", "error", "Info"));
				quote.add("resultMap1", error("errorMap1", "error1", "Info1"));
				quotes.add(quote);
			}
			return ok("list", quotes);
		});
		// 投保资料核对: stores the insured's information on the quote; a wrong phone or mail answers
		// error "-1" with its Info, which the app shows
		s.add("/safe/carSafeCheck.do", r -> {
			JsonObject order = st.find("insuranceOrders", "corderno", r.str("corderno"));
			if (order == null) {
				return fail("订单不存在");
			}
			String info = null;
			for (String key : new String[] { "cdrvowner", "cappname", "cappidentno", "capptel", "cappaddr", "cappemail",
					"cinsrntname", "cinsrntidentno", "cinsrnttel", "cinsrntaddr", "cinsrntemail", "caddress", "cidentno" }) {
				if (r.str(key) == null || r.str(key).trim().isEmpty()) {
					info = "投保资料不完整";
				}
			}
			if (info == null && !(r.str("capptel").matches("1\\d{10}") && r.str("cinsrnttel").matches("1\\d{10}"))) {
				info = "联系电话格式有误";
			} else if (info == null && !(r.str("cappemail").contains("@") && r.str("cinsrntemail").contains("@"))) {
				info = "邮箱格式有误";
			}
			if (info == null) {
				JsonObject person = new JsonObject();
				String[][] names = { { "cAppName", "cappname" }, { "cAppSex", "cappsex" }, { "cAppIdentType", "cappidenttype" },
						{ "cAppIdentNo", "cappidentno" }, { "cAppTel", "capptel" }, { "cAppAddr", "cappaddr" },
						{ "cAppEmail", "cappemail" }, { "cInsrntNme", "cinsrntname" }, { "cInsrntSex", "cinsrntsex" },
						{ "cInsrntIdentType", "cinsrntidenttype" }, { "cInsrntIdentNo", "cinsrntidentno" },
						{ "cInsrntTel", "cinsrnttel" }, { "cInsrntAddr", "cinsrntaddr" }, { "cInsrntEmail", "cinsrntemail" },
						{ "cAddress", "caddress" }, { "cDrvOwner", "cdrvowner" }, { "cIdentType", "cidenttype" },
						{ "cIdentNo", "cidentno" } };
				for (String[] name : names) {
					person.addProperty(name[0], r.str(name[1]));
				}
				order.add("personMap", person);
				order.addProperty("state", "checked");
			}
			JsonObject errorMap = new JsonObject();
			errorMap.addProperty("error", info == null ? "0" : "-1");
			errorMap.addProperty("Info", info == null ? "投保资料核对通过" : info);
			JsonObject user = new JsonObject();
			user.add("errorMap", errorMap);
			return ok("user", user);
		});
		// 保险确认: the checked quote's dates and premiums, items, people and car
		s.add("/safe/carSafeOk.do", r -> {
			JsonObject order = checked(st, r.str("corderno"));
			if (order == null) {
				return fail("请先填写投保资料");
			}
			JsonObject car = st.find("userCars", "id", order.get("carId").getAsString());
			JsonObject person = order.getAsJsonObject("personMap");
			double rate = order.get("rate").getAsDouble();
			JsonObject kindMap = order.getAsJsonObject("kindMap");
			double kind = kindMap == null ? 0 : kindMap.get("price").getAsDouble();
			LocalDate j = start(car, "jiaoEnd"), sd = start(car, "shangEnd");
			JsonObject dates = new JsonObject();
			dates.addProperty("jStartDate", j.toString());
			dates.addProperty("jEndDate", j.plusYears(1).minusDays(1).toString());
			dates.addProperty("sStartDate", sd.toString());
			dates.addProperty("sEndDate", sd.plusYears(1).minusDays(1).toString());
			dates.addProperty("jGMoney", order.getAsJsonObject("baseMap").get("price").getAsString());
			dates.addProperty("jSMoney", order.getAsJsonObject("baseMap").get("price").getAsString());
			dates.addProperty("cGMoney", order.getAsJsonObject("baMap").get("price").getAsString());
			dates.addProperty("cSMoney", order.getAsJsonObject("baMap").get("price").getAsString());
			dates.addProperty("sGMoney", money(kind));
			dates.addProperty("sSMoney", money(kind / rate));
			JsonArray items = new JsonArray();
			if (kindMap != null) {
				for (JsonElement e : kindMap.getAsJsonArray("safeList")) {
					JsonObject item = new JsonObject();
					item.add("cKindCde", e.getAsJsonObject().get("cKindCde"));
					item.add("cKindName", e.getAsJsonObject().get("name"));
					item.add("nAmt", e.getAsJsonObject().get("nAmt"));
					item.add("nPrm", e.getAsJsonObject().get("price"));
					item.addProperty("nSeqNo", String.valueOf(items.size() + 1));
					items.add(item);
				}
			}
			JsonObject carMap = new JsonObject();
			String[][] names = { { "cLcnNo", "carNo" }, { "cEngNo", "cengno" }, { "cVhlFrm", "cvhlfrm" },
					{ "cFstRegDte", "cmarkettimestamp" }, { "cVehicleBrand", "cvehiclebrand" }, { "cVehicleName", "cvehiclename" },
					{ "cBmdCde", "cvehiclecode" }, { "nLimitloadPerson", "nlimitloadperson" }, { "cExtMsr", "cextmsr" },
					{ "nVehiclePrice", "nvehicleprice" }, { "cVinCde", "cvhlfrm" } };
			for (String[] name : names) {
				carMap.addProperty(name[0], car != null && car.has(name[1]) ? car.get(name[1]).getAsString() : "");
			}
			for (String name : new String[] { "cDrvOwner", "cIdentType", "cIdentNo" }) {
				carMap.add(name, person.get(name));
			}
			carMap.addProperty("cFeeAtr", "非营业");
			carMap.addProperty("cPowerType", "燃油");
			JsonObject shown = new JsonObject();
			shown.add("safeBMap", dates);
			shown.add("safeSAList", items);
			shown.add("personMap", person);
			shown.add("carMap", carMap);
			JsonArray list = new JsonArray();
			list.add(shown);
			return ok("list", list);
		});
		// 购买保险: the company's payment page for the checked quote; the app adds the corderno to the
		// url, so the page is served at /safe/pay/{corderno} and tells the order is unpaid
		s.add("/safe/buySafe.do", r -> {
			JsonObject order = checked(st, r.str("corderno"));
			if (order == null) {
				return fail("请先确认投保信息");
			}
			s.add("/safe/pay/" + r.str("corderno"), page -> ok("corderno", order.get("corderno"), "name", order.get("name"),
					"money", money(total(order)), "paystate", "未支付"));
			JsonObject user = new JsonObject();
			user.addProperty("url", "{server}/user/app/safe/pay/");
			return ok("user", user);
		});
		// 活动车险: the insurance coupons of the sent city, paged
		s.add("/user/companyCoupon.do", r -> ok("list", Store.page(st.filter("insuranceCoupons", "city", r.str("city")), r.info)));
		// 车险卡券详情 (user) with its company (userT); iscollect for the sent user
		s.add("/user/companyCouponDetailById.do", r -> {
			JsonObject c = st.find("insuranceCoupons", "PcouponId", r.str("otherId"));
			if (c == null) {
				return fail("卡券不存在");
			}
			int collected = 0;
			for (JsonObject collect : st.filter("collects", "UuserId", r.str("UuserId"))) {
				if (collect.get("type").getAsString().equals("3") && collect.get("otherId").getAsString().equals(r.str("otherId"))) {
					collected = 1;
				}
			}
			JsonObject coupon = c.deepCopy();
			coupon.addProperty("iscollect", collected);
			JsonObject company = st.find("insuranceCompanies", "id", c.get("safecompanyId").getAsString()).deepCopy();
			JsonObject detail = new JsonObject();
			detail.addProperty("iscollect", collected);
			company.add("detail", detail);
			return ok("user", coupon, "userT", company);
		});
		// 可续保单位: the outlets of the sent company
		s.add("/user/mapSafeCompany.do", r -> r.str("safecompanyId") == null ? fail("保险公司为空")
				: ok("list", st.filter("insuranceBranches", "safecompanyId", r.str("safecompanyId"))));
	}

	/** The quote with this corderno once its information is checked, null otherwise. */
	private static JsonObject checked(Store st, String corderno) {
		JsonObject order = corderno == null ? null : st.find("insuranceOrders", "corderno", corderno);
		return order != null && order.has("personMap") ? order : null;
	}

	/** A new policy starts the day after the car's current one ends (field as yyyy-MM-dd), tomorrow at the earliest. */
	private static LocalDate start(JsonObject car, String field) {
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		if (car == null || !car.has(field) || !car.get(field).getAsString().matches("\\d{4}-\\d{2}-\\d{2}")) {
			return tomorrow;
		}
		LocalDate next = LocalDate.parse(car.get(field).getAsString()).plusDays(1);
		return next.isAfter(tomorrow) ? next : tomorrow;
	}

	private static double total(JsonObject order) {
		double sum = order.getAsJsonObject("baseMap").get("price").getAsDouble() + order.getAsJsonObject("baMap").get("price").getAsDouble();
		return order.has("kindMap") ? sum + order.getAsJsonObject("kindMap").get("price").getAsDouble() : sum;
	}

	private static JsonObject part(String name, double price) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty("price", money(price));
		return o;
	}

	/** {errorMap: {error: 0, Info: "成功"}} under the app's (numbered) names. */
	private static JsonObject error(String map, String error, String info) {
		JsonObject e = new JsonObject();
		e.addProperty(error, 0);
		e.addProperty(info, "成功");
		JsonObject o = new JsonObject();
		o.add(map, e);
		return o;
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}
}
