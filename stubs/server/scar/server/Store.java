package scar.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The stand-in's data: named lists of rows (JsonObjects), seeded from data.json. Rows are the stored
 * objects themselves, so a handler's change to one is kept.
 */
public class Store {

	private final JsonObject data;
	/** Verification codes by phone (or whatever key the path sends them for). */
	private final Map<String, String> codes = new HashMap<>();
	private final Random random = new Random();

	private Store(JsonObject data) {
		this.data = data;
	}

	static Store load() throws IOException {
		try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/data.json"), UTF_8)) {
			return new Store(JsonParser.parseReader(in).getAsJsonObject());
		}
	}

	/** The rows of a list, in stored order. */
	public synchronized List<JsonObject> all(String name) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(name)) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	/** The rows whose field, as text, equals value. */
	public synchronized List<JsonObject> filter(String name, String field, String value) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : all(name)) {
			JsonElement e = row.get(field);
			if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first row whose field equals value, null if none. */
	public synchronized JsonObject find(String name, String field, String value) {
		List<JsonObject> rows = filter(name, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds the row under a new id (one above the highest) and returns it. */
	public synchronized JsonObject insert(String name, JsonObject row) {
		int max = 0;
		for (JsonObject r : all(name)) {
			max = Math.max(max, r.get("id").getAsInt());
		}
		row.addProperty("id", String.valueOf(max + 1));
		data.getAsJsonArray(name).add(row);
		return row;
	}

	/** Takes the row out of the list; false if it was not there. */
	public synchronized boolean remove(String name, JsonObject row) {
		return data.getAsJsonArray(name).remove(row);
	}

	/** Sets the given fields on the row with this id; returns the row, null if none. */
	public synchronized JsonObject update(String name, String id, JsonObject fields) {
		JsonObject row = find(name, "id", id);
		if (row != null) {
			for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
				row.add(e.getKey(), e.getValue());
			}
		}
		return row;
	}

	/** Page pageIndex (from 1) of pageSize rows, as the screens send them in info; 1 and 10 if not sent. */
	public static <T> List<T> page(List<T> rows, JsonObject info) {
		int index = info.has("pageIndex") ? info.get("pageIndex").getAsInt() : 1;
		int size = info.has("pageSize") ? info.get("pageSize").getAsInt() : 10;
		int from = Math.min((index - 1) * size, rows.size());
		return rows.subList(from, Math.min(from + size, rows.size()));
	}

	/** A copy of the row with its distance in km (one decimal) from info's lat and lon. */
	public static JsonObject withDistance(JsonObject row, JsonObject info) {
		double lat = row.get("lat").getAsDouble();
		double dLat = lat - info.get("lat").getAsDouble();
		double dLon = (row.get("lon").getAsDouble() - info.get("lon").getAsDouble()) * Math.cos(Math.toRadians(lat));
		JsonObject copy = row.deepCopy();
		copy.addProperty("distance", Math.round(Math.hypot(dLat, dLon) * 1112) / 10.0);
		return copy;
	}

	/** A copy of the row with the nickname (as nameField) and photo of the user whose id is in userField. */
	public JsonObject withUser(JsonObject row, String userField, String nameField) {
		JsonObject copy = row.deepCopy();
		JsonObject user = find("users", "id", row.get(userField).getAsString());
		if (user != null) {
			copy.add(nameField, user.get("nickname"));
			copy.add("photo", user.get("photo"));
		}
		return copy;
	}

	/** Makes a six-digit code for key, prints it on the log and keeps it for checkCode. */
	public synchronized String newCode(String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(key, code);
		System.out.println("verification code for " + key + ": " + code);
		return code;
	}

	/** The code last made for key (tests read it as the phone would). */
	public synchronized String code(String key) {
		return codes.get(key);
	}

	public synchronized boolean checkCode(String key, String code) {
		return code != null && code.equals(codes.get(key));
	}
}
