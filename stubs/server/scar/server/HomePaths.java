package scar.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the home screen. */
class HomePaths {

	static void register(ScarServer s) {
		// 三个选项卡: the sent city's rows (rows naming no city are for all), types "0" shops, "1" activities, "2" school
		s.add("/home/selectThreeTab.do", r -> ok("list", Store.page(homeRows(s.store, r, null), r.info)));
		// 首页公共优惠券 (推荐商家): the home's shops of the sent city, paged
		s.add("/home/selectPublicCouponHome.do", r -> ok("list", Store.page(homeRows(s.store, r, "0"), r.info)));
		// 轮播图
		s.add("/home/getCarouselPic.do", r -> ok("list", s.store.all("carousel")));
		// 获取城市, ordered by pinyin for the letter index
		s.add("/home/getCity.do", r -> {
			List<JsonObject> cities = s.store.all("cities");
			cities.sort(Comparator.comparing(c -> c.get("pinyin").getAsString()));
			return ok("list", cities);
		});
		// 一键救援: stores the user's request
		s.add("/home/insertQuick.do", r -> {
			if (r.user() == null) {
				return fail("请先登录");
			}
			if (r.str("content") == null || r.str("content").trim().isEmpty()) {
				return fail("请选择救援项目");
			}
			if (r.str("address") == null || r.str("address").isEmpty()) {
				return fail("无法获取您的位置");
			}
			JsonObject row = new JsonObject();
			row.addProperty("UuserId", r.str("UuserId"));
			row.addProperty("content", r.str("content"));
			row.addProperty("address", r.str("address"));
			s.store.insert("quicks", row);
			return ok();
		});
	}

	/** The home rows of the sent city (rows naming no city are for all) and of the type if one is given. */
	private static List<JsonObject> homeRows(Store store, Request r, String type) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : store.all("home")) {
			if ((!row.has("city") || row.get("city").getAsString().equals(r.str("city")))
					&& (type == null || row.get("type").getAsString().equals(type))) {
				rows.add(row.has("lat") ? Store.withDistance(row, r.info) : row);
			}
		}
		return rows;
	}
}
