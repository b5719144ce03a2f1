package scar.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;
import java.util.Map;

/** One request of the app: its info and auth JSON and the files it uploaded. */
public class Request {

	public final JsonObject info;
	public final JsonObject auth;
	/** Uploaded files by part name; a name the app repeats holds several. */
	public final Map<String, List<File>> files;
	private final Store store;

	Request(Store store, JsonObject info, JsonObject auth, Map<String, List<File>> files) {
		this.store = store;
		this.info = info;
		this.auth = auth;
		this.files = files;
	}

	/** A field of info as text, null when it is missing. */
	public String str(String key) {
		JsonElement e = info.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/**
	 * The logged-in user, null if none. The app's auth always carries uid "-1"; screens name the
	 * user in info as uId, userId or UuserId.
	 */
	public JsonObject user() {
		for (String key : new String[] { "uId", "userId", "UuserId" }) {
			if (str(key) != null) {
				return store.find("users", "id", str(key));
			}
		}
		return auth.has("uid") ? store.find("users", "id", auth.get("uid").getAsString()) : null;
	}
}
