/*
 * Stands in for the app's server, which can't be had: a small HTTP server on the loopback address
 * that answers the paths the app asks (see ServersPort) from its own data file, stubs/data.json,
 * and serves the pictures the data names from stubs/pictures. Every answer is the data filtered on
 * the request's parameters; users and cart additions are kept in memory. The folder holding
 * data.json and pictures/ is "stubs" under the working directory, or the system property stub.dir.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStandIn {
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Path dir;
	private final JsonObject data;
	private final HttpServer server;
	/** name -> {userid, pwd} */
	private final Map<String, String[]> users = new HashMap<>();
	/** userid -> the gids added */
	private final Map<String, List<String>> carts = new HashMap<>();

	private ServerStandIn(int port) throws IOException {
		dir = Paths.get(System.getProperty("stub.dir", "stubs"));
		try (Reader in = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			users.put(u.get("name").getAsString(), new String[] { u.get("userid").getAsString(), u.get("pwd").getAsString() });
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on the port, or on a free port when port is 0. */
	public static ServerStandIn start(int port) {
		try {
			return new ServerStandIn(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the server until the process ends, on the port given or 8765. */
	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).baseUrl());
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The gids the user added to the cart, in order. */
	public synchronized List<String> cart(String userId) {
		return new ArrayList<>(carts.getOrDefault(userId, new ArrayList<>()));
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.startsWith("pic/")) {
			Path file = dir.resolve("pictures").resolve(path.substring(4)).normalize();
			if (path.indexOf('/', 4) >= 0 || !file.startsWith(dir.resolve("pictures")) || !Files.isRegularFile(file)) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				send(ex, 200, "image/png", Files.readAllBytes(file));
			}
			return;
		}
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
		}
		boolean city = data.get("cid").getAsString().equals(q.get("cid"));
		JsonElement answer;
		switch (path) {
		case "Function_Json":
			JsonObject f = new JsonObject();
			f.add("openpush", data.get("openpush"));
			answer = city ? f : JsonNull.INSTANCE;
			break;
		case "Adv_List":
			answer = list("ads", q);
			break;
		case "Channel_List":
			answer = list("channels", q, "parent", "id");
			break;
		case "News_List":
			answer = list("news", q, "channel", "id");
			break;
		case "Company_List":
			answer = list("companies", q, "channel", "id");
			break;
		case "Pro_List":
			JsonArray pros = list("products", q, "channel", "id");
			LocalDateTime now = LocalDateTime.now();
			for (JsonElement e : pros) {
				JsonObject o = e.getAsJsonObject();
				o.addProperty("regtime", now.plusSeconds(o.remove("start").getAsLong()).format(TIME));
				o.addProperty("endtime", now.plusSeconds(o.remove("end").getAsLong()).format(TIME));
			}
			answer = pros;
			break;
		case "Show_List":
			answer = list("shows", q, "type", "type");
			break;
		case "Needs_List":
			answer = list("needs", q, "type", "type", "isend", "isend");
			break;
		case "Weather":
			JsonArray w = list("weather", q);
			answer = w.size() > 0 ? w.get(0) : JsonNull.INSTANCE;
			break;
		case "Login":
		case "Register":
			String name = q.getOrDefault("name", ""), pwd = q.getOrDefault("pwd", "");
			String[] user = users.get(name);
			if (!city) {
				answer = result(null, "城市代码错误");
			} else if (name.isEmpty() || pwd.isEmpty()) {
				answer = result(null, "用户名和密码不能为空");
			} else if (path.equals("Register")) {
				if (user != null) {
					answer = result(null, "用户名已被注册");
				} else {
					String id = String.valueOf(1001 + users.size());
					users.put(name, new String[] { id, pwd });
					answer = result(id, "注册成功");
				}
			} else if (user == null) {
				answer = result(null, "用户名不存在");
			} else {
				answer = user[1].equals(pwd) ? result(user[0], "登录成功") : result(null, "密码错误");
			}
			break;
		case "Cart_Add":
			String uid = q.get("userid"), gid = q.get("gid");
			boolean known = users.values().stream().anyMatch(u -> u[0].equals(uid));
			boolean sold = false;
			for (JsonElement e : data.getAsJsonArray("products")) {
				sold |= e.getAsJsonObject().get("gid").getAsString().equals(gid);
			}
			if (!city) {
				answer = result(null, "城市代码错误");
			} else if (!known) {
				answer = result(null, "请先登录");
			} else if (!sold) {
				answer = result(null, "商品不存在");
			} else {
				carts.computeIfAbsent(uid, k -> new ArrayList<>()).add(gid);
				answer = result("", "已加入购物车");
			}
			break;
		default:
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The items of the named array in the request's city and area, each of whose fields keys[i]
	 * equals the parameter keys[i + 1]; those fields and area are left out of the answer.
	 */
	private JsonArray list(String name, Map<String, String> q, String... keys) {
		JsonArray out = new JsonArray();
		if (!data.get("cid").getAsString().equals(q.get("cid"))) {
			return out;
		}
		String area = q.getOrDefault("area", "");
		for (JsonElement e : data.getAsJsonArray(name)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			JsonElement a = o.remove("area");
			boolean ok = area.isEmpty() || a == null || a.getAsString().equals(area);
			for (int i = 0; i < keys.length; i += 2) {
				JsonElement v = o.remove(keys[i]);
				ok &= v != null && v.getAsString().equals(q.get(keys[i + 1]));
			}
			if (ok) {
				out.add(o);
			}
		}
		return out;
	}

	/** {"code":1,"userid":..,"msg":..} on success (userid left out when empty), else {"code":0,"msg":..} */
	private static JsonObject result(String userId, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", userId == null ? 0 : 1);
		if (userId != null && !userId.isEmpty()) {
			o.addProperty("userid", userId);
		}
		o.addProperty("msg", msg);
		return o;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
