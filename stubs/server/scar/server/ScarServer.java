package scar.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Backend stand-in: answers the app's requests to /user/app/... and /shop/app/... from an
 * in-memory Store, one handler per path. Requests are served one at a time on the server's thread.
 */
public class ScarServer {

	/** The work of one path; the returned object is sent as JSON. */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	static final Gson GSON = new Gson();
	public final Store store;
	private final Map<String, Handler> paths = new HashMap<>();
	private final HttpServer http;

	private ScarServer(int port) throws IOException {
		store = Store.load();
		HomePaths.register(this);
		UserPaths.register(this);
		LookPaths.register(this);
		NewsPaths.register(this);
		CouponPaths.register(this);
		InsurancePaths.register(this);
		CarPaths.register(this);
		MoneyPaths.register(this);
		MinePaths.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.createContext("/img/", this::image);
		http.start();
	}

	public static ScarServer start(int port) throws IOException {
		return new ScarServer(port);
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Adds a path as the app names it after /user/app or /shop/app, e.g. "/home/selectThreeTab.do". */
	public void add(String path, Handler handler) {
		paths.put(path, handler);
	}

	/** {errCode:0, name1:value1, ...} */
	public static JsonObject ok(Object... fields) {
		JsonObject o = new JsonObject();
		o.addProperty("errCode", 0);
		for (int i = 0; i < fields.length; i += 2) {
			o.add((String) fields[i], GSON.toJsonTree(fields[i + 1]));
		}
		return o;
	}

	/** {errCode:1, msg:msg}: the app shows msg. */
	public static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errCode", 1);
		o.addProperty("msg", msg);
		return o;
	}

	private void serve(HttpExchange ex) throws IOException {
		Handler handler = paths.get(ex.getRequestURI().getPath().replaceFirst("^/(user|shop)/app", ""));
		if (handler == null) {
			send(ex, 404, new byte[0], "text/plain");
			return;
		}
		Map<String, String> params = new HashMap<>();
		Map<String, List<File>> files = new HashMap<>();
		decode(ex.getRequestURI().getRawQuery(), params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
		} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			decode(new String(body, UTF_8), params);
		}
		try {
			Request r = new Request(store, JsonParser.parseString(params.getOrDefault("info", "{}")).getAsJsonObject(),
					JsonParser.parseString(params.getOrDefault("auth", "{}")).getAsJsonObject(), files);
			// pictures in the store name this server as {server}
			String json = GSON.toJson(handler.handle(r)).replace("{server}", url());
			send(ex, 200, json.getBytes(UTF_8), "application/json; charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0], "text/plain");
		}
	}

	/** Pictures for the store's image fields: a small square coloured after its name. */
	private void image(HttpExchange ex) throws IOException {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		int rgb = ex.getRequestURI().getPath().hashCode();
		for (int i = 0; i < 64; i++) {
			img.setRGB(i % 8, i / 8, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, out.toByteArray(), "image/png");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static void decode(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	/** Text parts go to params; file parts are saved under their own names in a new temp directory. */
	private static void multipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, List<File>> files) throws IOException {
		// ISO-8859-1 maps each byte to one char, so the body splits as text and turns back into the same bytes
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			byte[] content = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
			Matcher name = NAME.matcher(part.substring(0, head));
			Matcher filename = FILENAME.matcher(part.substring(0, head));
			name.find();
			if (filename.find()) {
				File file = new File(Files.createTempDirectory("scar-upload").toFile(), filename.group(1));
				Files.write(file.toPath(), content);
				files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(file);
			} else {
				params.put(name.group(1), new String(content, UTF_8));
			}
		}
	}
}
