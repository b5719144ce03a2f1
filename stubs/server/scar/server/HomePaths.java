package scar.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static scar.server.ScarServer.ok;

/** Paths of the home screen. */
class HomePaths {

	static void register(ScarServer s) {
		// 三个选项卡: the sent city's rows (rows naming no city are for all), types "0" shops, "1" activities, "2" school
		s.add("/home/selectThreeTab.do", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject row : s.store.all("home")) {
				if (!row.has("city") || row.get("city").getAsString().equals(r.str("city"))) {
					rows.add(row.has("lat") ? Store.withDistance(row, r.info) : row);
				}
			}
			return ok("list", Store.page(rows, r.info));
		});
		// 轮播图
		s.add("/home/getCarouselPic.do", r -> ok("list", s.store.all("carousel")));
	}
}
