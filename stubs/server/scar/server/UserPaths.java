package scar.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the user's own data. */
class UserPaths {

	static void register(ScarServer s) {
		// 天气, by the sent city
		s.add("/user/selectWeather.do", r -> {
			JsonObject weather = s.store.find("weather", "city", r.str("city"));
			return weather == null ? fail("暂无该城市的天气") : ok("user", weather);
		});
		// 显示个人信息
		s.add("/user/selectUser.do", r -> {
			JsonObject user = r.user();
			return user == null ? fail("用户不存在") : ok("user", shown(user));
		});
		// 注册验证码: a new code per request, on the log; a taken phone gets none
		s.add("/user/getRegisterCode.do", r -> {
			if (s.store.find("users", "telephone", r.str("telephone")) != null) {
				return fail("该手机号已注册");
			}
			s.store.newCode(r.str("telephone"));
			return ok();
		});
		s.add("/user/updateRegister.do", r -> {
			String phone = r.str("telephone");
			if (s.store.find("users", "telephone", phone) != null) {
				return fail("该手机号已注册");
			}
			if (!s.store.checkCode(phone, r.str("registerCode"))) {
				return fail("验证码错误");
			}
			JsonObject user = new JsonObject();
			user.addProperty("nickname", "车友" + phone.substring(phone.length() - 4));
			user.addProperty("telephone", phone);
			user.addProperty("password", r.str("password"));
			user.addProperty("money", "0.00");
			user.addProperty("integral", "0");
			user.addProperty("isnormal", "0");
			user.addProperty("isSet", "0");
			user.addProperty("carInfoIsAll", "0");
			s.store.insert("users", user);
			return ok();
		});
		// 找回密码验证码: only for a registered phone
		s.add("/user/getPasswordCode.do", r -> {
			if (s.store.find("users", "telephone", r.str("telephone")) == null) {
				return fail("该手机号未注册");
			}
			s.store.newCode(r.str("telephone"));
			return ok();
		});
		s.add("/user/updateFindPassword.do", r -> {
			JsonObject user = s.store.find("users", "telephone", r.str("telephone"));
			if (user == null) {
				return fail("该手机号未注册");
			}
			if (!s.store.checkCode(r.str("telephone"), r.str("findCode"))) {
				return fail("验证码错误");
			}
			user.addProperty("password", r.str("password"));
			return ok();
		});
		// 登录: telephone and the password's MD5
		s.add("/user/getUserLogin.do", r -> {
			JsonObject user = s.store.find("users", "telephone", r.str("telephone"));
			if (user == null) {
				return fail("该手机号未注册");
			}
			if (!user.get("password").getAsString().equals(r.str("password"))) {
				return fail("密码错误");
			}
			return ok("user", shown(user));
		});
		// 修改头像 (the uploaded part "files") and nickname
		s.add("/user/updateUser.do", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return fail("用户不存在");
			}
			if (r.files.containsKey("files")) {
				user.addProperty("photo", "{server}/img/" + r.files.get("files").get(0).getName());
			}
			if (!empty(r.str("nickname"))) {
				user.addProperty("nickname", r.str("nickname"));
			}
			return ok();
		});
		// 修改昵称 (nickname) or 密码 (oldPassword checked, then newPassword)
		s.add("/user/updateUserNull.do", r -> {
			JsonObject user = r.user();
			if (user == null) {
				return fail("用户不存在");
			}
			if (r.str("oldPassword") != null) {
				if (!user.get("password").getAsString().equals(r.str("oldPassword"))) {
					return fail("旧密码错误");
				}
				user.addProperty("password", r.str("newPassword"));
			} else if (empty(r.str("nickname"))) {
				return fail("昵称不能为空");
			} else {
				user.addProperty("nickname", r.str("nickname"));
			}
			return ok();
		});
		// 版本升级: the latest release of the sent type (0 Android), its fields at the top level as AppBean reads them
		s.add("/user/selectVersions.do", r -> {
			JsonObject latest = null;
			for (JsonObject v : s.store.filter("versions", "type", r.str("type"))) {
				if (latest == null || v.get("version").getAsInt() > latest.get("version").getAsInt()) {
					latest = v;
				}
			}
			if (latest == null) {
				return fail("暂无版本信息");
			}
			JsonObject o = latest.deepCopy();
			o.addProperty("errCode", 0);
			return o;
		});
		// 关于我们
		s.add("/user/selectAboutUs.do", r -> ok("user", s.store.all("about").get(0)));
		// 意见反馈
		s.add("/user/InsertProblem.do", r -> {
			if (empty(r.str("content"))) {
				return fail("反馈内容不能为空");
			}
			JsonObject problem = new JsonObject();
			problem.addProperty("UuserId", r.str("uId"));
			problem.addProperty("content", r.str("content"));
			problem.addProperty("createTime", now());
			s.store.insert("problems", problem);
			return ok();
		});
		// 消息: coupons given to UuserId (orders rows with a fromUserId), with the giver's nickname and photo, paged
		s.add("/user/selectTuserGift.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject order : s.store.filter("orders", "UuserId", r.str("UuserId"))) {
				if (order.has("fromUserId")) {
					JsonObject from = s.store.find("users", "id", order.get("fromUserId").getAsString());
					JsonObject m = new JsonObject();
					m.add("id", order.get("id"));
					m.add("couponorderId", order.get("id"));
					m.add("createTime", order.get("createTime"));
					m.add("PcouponId", order.get("PcouponId"));
					m.add("UfromuserId", order.get("fromUserId"));
					m.add("nickname", from.get("nickname"));
					m.add("photo", from.get("photo"));
					rows.add(m);
				}
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 维权: with pictures (the parts "image") or without
		s.add("/user/insertUserRights.do", r -> {
			if (!r.files.containsKey("image")) {
				return fail("请上传图片");
			}
			return rights(s.store, r);
		});
		s.add("/user/insertUserRightsNull.do", r -> rights(s.store, r));
	}

	private static Object rights(Store store, Request r) {
		String[] fields = { "name", "idNo", "telephone", "content" };
		JsonObject row = new JsonObject();
		for (String field : fields) {
			if (empty(r.str(field))) {
				return fail("请填写完整的维权信息");
			}
			row.addProperty(field, r.str(field));
		}
		JsonArray images = new JsonArray();
		for (File file : r.files.getOrDefault("image", new ArrayList<>())) {
			images.add(file.getPath());
		}
		row.add("images", images);
		row.addProperty("createTime", now());
		store.insert("rights", row);
		return ok();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The user as the app is given it: without the passwords. */
	static JsonObject shown(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		copy.remove("tradepassword");
		return copy;
	}
}
