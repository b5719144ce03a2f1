package scar.server;

import static scar.server.ScarServer.ok;

/** Paths of the activity ("look") screens. */
class LookPaths {

	static void register(ScarServer s) {
		// 发现列表, paged
		s.add("/look/selectLook.do", r -> ok("list", Store.page(s.store.all("look"), r.info)));
	}
}
