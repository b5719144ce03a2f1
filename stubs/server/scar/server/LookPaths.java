package scar.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static scar.server.ScarServer.fail;
import static scar.server.ScarServer.ok;

/** Paths of the activity ("look") screens. */
class LookPaths {

	static void register(ScarServer s) {
		Store st = s.store;
		// 发现列表, paged
		s.add("/look/selectLook.do", r -> ok("list", Store.page(st.all("look"), r.info)));
		// 活动详情: the activity (num = applicants, iscollect for the sent UuserId) and its applicants
		s.add("/look/selectLookApply.do", r -> {
			JsonObject look = st.find("activities", "id", r.str("PlookId"));
			if (look == null) {
				return fail("活动不存在");
			}
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject apply : st.filter("activityApplies", "PlookId", r.str("PlookId"))) {
				JsonObject copy = apply.deepCopy();
				JsonObject user = st.find("users", "id", apply.get("UuserId").getAsString());
				copy.add("nickname", user.get("nickname"));
				copy.add("telephone", user.get("telephone"));
				copy.add("photo", user.get("photo"));
				list.add(copy);
			}
			JsonObject user = look.deepCopy();
			user.addProperty("num", String.valueOf(list.size()));
			user.addProperty("iscollect", 0);
			for (JsonObject c : st.filter("collects", "UuserId", r.str("UuserId"))) {
				if (c.get("type").getAsString().equals("0") && c.get("otherId").getAsString().equals(r.str("PlookId"))) {
					user.addProperty("iscollect", 1);
				}
			}
			return ok("user", user, "list", list);
		});
		// 报名: both ids needed, once per user and activity
		s.add("/look/insertLookApply.do", r -> {
			String lookId = r.str("PlookId");
			String userId = r.str("UuserId");
			if (lookId == null || lookId.isEmpty() || userId == null || userId.isEmpty()) {
				return fail("报名信息不完整");
			}
			if (st.find("activities", "id", lookId) == null || r.user() == null) {
				return fail("活动或用户不存在");
			}
			for (JsonObject apply : st.filter("activityApplies", "PlookId", lookId)) {
				if (apply.get("UuserId").getAsString().equals(userId)) {
					return fail("已经报名");
				}
			}
			JsonObject apply = new JsonObject();
			apply.addProperty("PlookId", lookId);
			apply.addProperty("UuserId", userId);
			apply.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			st.insert("activityApplies", apply);
			return ok();
		});
	}
}
