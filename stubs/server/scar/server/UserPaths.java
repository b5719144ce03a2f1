package scar.server;

import com.google.gson.JsonObject;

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
	}

	/** The user as the app is given it: without the password. */
	static JsonObject shown(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}
}
