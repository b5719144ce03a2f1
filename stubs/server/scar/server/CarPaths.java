package scar.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the user's cars, the car models below brand and type, the insured cities and the licence scan. */
class CarPaths {

	/** What a complete car needs, sent or already stored, with the message refusing it. */
	private static final String[][] NEEDED = { { "carNo", "车牌号为空" }, { "jiaoEnd", "交强险到期时间为空" },
			{ "shangEnd", "商业险到期时间为空" }, { "claim", "理赔情况为空" }, { "city", "投保城市为空" } };

	static void register(ScarServer s) {
		Store st = s.store;
		// 用户的车辆
		s.add("/user/selectUserCar.do", r -> {
			JsonObject user = r.user();
			return user == null ? fail("请先登录") : ok("list", st.filter("userCars", "userId", user.get("id").getAsString()));
		});
		// 添加车辆: the chosen 年款 (pcarId) as a new car of the user, its details still to fill in (isAll
		// "0"); the user's first car is the default
		s.add("/user/insertUserCar.do", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return fail("请先登录");
			}
			JsonObject model = r.str("pcarId") == null ? null : st.find("carYears", "id", r.str("pcarId"));
			if (model == null) {
				return fail("请选择车型");
			}
			String userId = user.get("id").getAsString();
			JsonObject car = new JsonObject();
			car.addProperty("userId", userId);
			setModel(car, model);
			car.addProperty("length", "0");
			car.addProperty("isAll", "0");
			car.addProperty("isDefault", st.filter("userCars", "userId", userId).isEmpty() ? 1 : 0);
			return ok("list", Collections.singletonList(st.insert("userCars", car)));
		});
		// 更新车辆: stores every field sent (pcarId as PcarId with its name, model and picture), refused
		// while a needed one is empty or the plate lacks its province or letter; the car is then complete
		s.add("/user/updateUserCar.do", r -> {
			JsonObject car = own(st, r);
			if (car == null) {
				return fail("车辆不存在");
			}
			JsonObject fields = r.info.deepCopy();
			fields.remove("id");
			fields.remove("UuserId");
			if (fields.has("pcarId")) {
				JsonObject model = st.find("carYears", "id", fields.remove("pcarId").getAsString());
				if (model == null) {
					return fail("车型不存在");
				}
				setModel(fields, model);
			}
			JsonObject merged = car.deepCopy();
			for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
				merged.add(e.getKey(), e.getValue());
			}
			for (String[] needed : NEEDED) {
				if (!merged.has(needed[0]) || merged.get(needed[0]).getAsString().trim().isEmpty()) {
					return fail(needed[1]);
				}
			}
			if (!merged.get("carNo").getAsString().matches("\\p{IsHan}[A-Z]\\w+")) {
				return fail("车牌号不完整");
			}
			fields.addProperty("isAll", "1");
			st.update("userCars", car.get("id").getAsString(), fields);
			return ok();
		});
		// 删除车辆
		s.add("/user/deleteUserCar.do", r -> {
			JsonObject car = own(st, r);
			if (car == null) {
				return fail("车辆不存在");
			}
			st.remove("userCars", car);
			return ok();
		});
		// 默认车辆: this car, and no other of the user's
		s.add("/user/updateUserCarDefault.do", r -> {
			JsonObject car = own(st, r);
			if (car == null) {
				return fail("车辆不存在");
			}
			for (JsonObject c : st.filter("userCars", "userId", car.get("userId").getAsString())) {
				c.addProperty("isDefault", c == car ? 1 : 0);
			}
			return ok();
		});
		// 车型的款式, and a 款式's 年款
		s.add("/user/selectCar.do", r -> ok("list", st.filter("carModes", "cartypeId", r.str("cartypeId"))));
		s.add("/user/selectCartypeYear.do", r -> ok("list", st.filter("carYears", "carId", r.str("carId"))));
		// 投保省份, and a province's cities
		s.add("/user/selectInsuranceone.do", r -> ok("list", st.filter("provinces", "type", "1")));
		s.add("/user/selectInsurancetwo.do", r -> r.str("id") == null || st.find("provinces", "id", r.str("id")) == null
				? fail("省份不存在") : ok("list", st.filter("provinces", "pid", r.str("id"))));
		// 行驶证识别, standing in for the outside vehicle-data service (NetURL.testUrl2): a sent picture
		// reads as the stored licence
		s.add("/jwfrrs/AfterMarketData_YSB", r -> {
			List<File> pics = r.files.get("pic");
			JsonObject answer = new JsonObject();
			if (pics == null || pics.get(0).length() == 0) {
				answer.addProperty("error_code", "1");
				answer.addProperty("reason", "未识别到行驶证");
			} else {
				answer.addProperty("error_code", "0");
				answer.add("result", st.all("carLicenses").get(0));
			}
			return answer;
		});
	}

	/** The car with the sent id when it is the sending user's, null otherwise. */
	private static JsonObject own(Store st, Request r) {
		JsonObject car = r.str("id") == null ? null : st.find("userCars", "id", r.str("id"));
		JsonObject user = r.user();
		return car != null && user != null && user.get("id").equals(car.get("userId")) ? car : null;
	}

	/** The 年款's id, name, model and picture on the car. */
	private static void setModel(JsonObject car, JsonObject model) {
		car.add("PcarId", model.get("id"));
		car.add("name", model.get("name"));
		car.add("model", model.get("model"));
		car.add("image", model.get("image"));
	}
}
