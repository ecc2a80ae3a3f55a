/*
 * EventServer: a small stand-in for the event's server, which cannot be reached from here. It serves
 * the app's requests for tests and for starting the app: the XML actions under /app/mobile/?action=,
 * the JSON lists under /newapi/moduleapi/<name>, and placeholder images by file name. Every reply is
 * built from one data file (stubs/eventserver/event-data.json, or the path in the system property
 * eventserver.data) and from the request; posted comments and push tokens are kept in the instance.
 *
 * The app parses XML only after turning every '&' into "&amp;", so entity escapes cannot be used:
 * attribute values are cleaned of the characters that would need one instead (see clean).
 *
 * Host names reach it through stubs/hosts (-Djdk.net.hosts.file). It binds the address events.example
 * resolves to there (127.0.0.1 unless another hosts file says otherwise) on port 80, or on the port in the system property
 * eventserver.port. Run on its own with main().
 */
package eventserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventServer {

	private static EventServer running;

	private final JsonObject data;
	private final Path images;
	private final HttpServer server; // null when another copy already holds the port
	private final ExecutorService pool;
	private final List<Map<String, String>> comments = Collections.synchronizedList(new ArrayList<>());
	private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Starts the server once per class loader and returns the running instance. If the port is
	 * already taken (by another copy, e.g. in a second Robolectric sandbox class loader of the same
	 * JVM), that copy is taken to be serving: the instance returned then serves nothing itself and
	 * its comments() and tokens() stay empty.
	 */
	public static synchronized EventServer start() {
		if (running == null) {
			Path file = Paths.get(System.getProperty("eventserver.data", "stubs/eventserver/event-data.json"));
			running = new EventServer(file, Integer.getInteger("eventserver.port", 80));
		}
		return running;
	}

	/** Frees the port (when this copy holds it); a later start() starts afresh. */
	public void stop() {
		synchronized (EventServer.class) {
			if (server != null) {
				server.stop(0);
				pool.shutdownNow();
			}
			if (running == this) {
				running = null;
			}
		}
	}

	/** Whether this instance itself listens on the port (false if another copy held it). */
	public boolean ownsPort() {
		return server != null;
	}

	/** Comments posted with action=usercomments, oldest first (commentname, commentemail, commentphone, comments). */
	public List<Map<String, String>> comments() {
		synchronized (comments) {
			return new ArrayList<>(comments);
		}
	}

	/** Push tokens posted with action=pushtokendetails, each once, oldest first. */
	public List<String> tokens() {
		synchronized (tokens) {
			return new ArrayList<>(tokens);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		EventServer s = start();
		if (!s.ownsPort()) {
			System.err.println("eventserver: port busy, not serving");
			System.exit(1);
		}
		System.out.println("eventserver: serving on 127.0.0.1:" + s.server.getAddress().getPort());
		Thread.currentThread().join();
	}

	private EventServer(Path file, int port) {
		try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException("eventserver: cannot read data file " + file.toAbsolutePath(), e);
		}
		images = file.toAbsolutePath().getParent().resolve("images").normalize();
		HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(address(), port), 0);
		} catch (BindException e) {
			System.err.println("eventserver: port " + port + " already in use, taking it as running");
			s = null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server = s;
		if (s == null) {
			pool = null;
			return;
		}
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "eventserver");
			t.setDaemon(true);
			return t;
		});
		s.setExecutor(pool);
		s.createContext("/", this::handle);
		s.start();
	}

	private static InetAddress address() throws IOException {
		try {
			return InetAddress.getByName("events.example");
		} catch (UnknownHostException e) {
			return InetAddress.getByName("127.0.0.1");
		}
	}

	// ---- dispatch ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = new HashMap<>();
			parseQuery(ex.getRequestURI().getRawQuery(), q);
			try (InputStream in = ex.getRequestBody()) { // form-encoded POST bodies count as parameters too
				parseQuery(new String(in.readAllBytes(), StandardCharsets.UTF_8), q);
			}
			String path = ex.getRequestURI().getPath();
			String last = path.substring(path.lastIndexOf('/') + 1);
			Path img = images.resolve(last).normalize();
			if (!last.isEmpty() && images.equals(img.getParent()) && Files.isRegularFile(img)) {
				send(ex, 200, "image/png", Files.readAllBytes(img));
				return;
			}
			String trimmed = path.replaceAll("/+$", "");
			String reply = null;
			String type = null;
			if (trimmed.equals("/app/mobile")) {
				String x = action(q.getOrDefault("action", ""), q);
				reply = x == null ? null : "<response>" + x + "</response>";
				type = "text/xml; charset=UTF-8";
			} else if (trimmed.startsWith("/newapi/moduleapi/")) {
				reply = api(trimmed.substring("/newapi/moduleapi/".length()), q);
				type = "application/json; charset=UTF-8";
			}
			if (reply == null) {
				send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, type, reply.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseQuery(String raw, Map<String, String> into) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.replaceFirst("^\\?+", "").split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ---- XML actions (/app/mobile/?action=...) ----

	/** The body of the reply (inside <response>), or null for an unknown action. No whitespace between elements. */
	private String action(String action, Map<String, String> q) {
		StringBuilder x = new StringBuilder();
		switch (action) {
		case "appdetails":
			for (JsonElement e : list("screens")) {
				JsonObject s = e.getAsJsonObject();
				x.append("<screen").append(attrs(s, "tabid", "screentype", "icon", "title")).append('>');
				JsonArray featured = arr(s, "featured");
				if (featured.size() > 0) { // the app parses a screen's text as XML of featured items
					x.append("<![CDATA[<featured>").append(rows("data", featured, "name", "description", "image"))
							.append("</featured>]]>");
				}
				x.append("</screen>");
			}
			break;
		case "drivingdirection":
			if ("359".equals(q.get("tabid"))) {
				x.append(rows("data", list("directions"), "lat", "long"));
			} else if ("346".equals(q.get("tabid"))) {
				x.append(rows("data", list("maplocations"), "id", "name", "address", "zip", "country", "lat", "long",
						"phn1", "phn2", "fax", "email", "website", "program"));
			}
			break;
		case "pushtokendetails": {
			String token = q.getOrDefault("token", "");
			String status;
			synchronized (tokens) {
				status = token.isEmpty() ? "failed: no token" : tokens.contains(token) ? "already registered" : "registered";
				if (status.equals("registered")) {
					tokens.add(token);
				}
			}
			x.append("<devicetoken>").append(clean(token)).append("</devicetoken><status>").append(status).append("</status>");
			break;
		}
		case "eventdate": {
			Set<String> dates = new LinkedHashSet<>();
			for (JsonElement e : list("programmes")) {
				dates.add(str(e.getAsJsonObject(), "date"));
			}
			for (String d : dates) {
				x.append("<data appid=\"").append(clean(q.getOrDefault("appid", ""))).append("\" moduleid=\"")
						.append(clean(q.getOrDefault("moduleid", ""))).append("\" date=\"").append(clean(d)).append("\"/>");
			}
			break;
		}
		case "programlist":
			x.append(rows("data", filter("programmes", "date", q.getOrDefault("date", "")),
					"id", "pgname", "starting_time", "ending_time", "location"));
			break;
		case "eventdetails":
			x.append("<Alldata>");
			for (JsonElement e : filter("programmes", "id", q.getOrDefault("id", ""))) {
				JsonObject p = e.getAsJsonObject();
				x.append(rows("data", List.of(p), "pgname", "starting_time", "endingtime=ending_time", "location", "date", "description"));
				x.append(rows("speakersifo", arr(p, "speakers"), "speakernmae=name", "designation", "description", "image"));
			}
			x.append("</Alldata>");
			break;
		case "speakerslist":
			for (JsonElement e : list("programmes")) {
				JsonObject p = e.getAsJsonObject();
				for (JsonElement sp : arr(p, "speakers")) {
					JsonObject m = p.deepCopy(); // the programme's fields, then the speaker's over them
					sp.getAsJsonObject().entrySet().forEach(en -> m.add(en.getKey(), en.getValue()));
					m.addProperty("program", str(p, "pgname"));
					x.append(rows("data", List.of(m), "name", "designation", "image", "program", "date", "starting_time",
							"endingtime=ending_time", "location", "description"));
				}
			}
			break;
		case "socialmediaweb":
			x.append(rows("data", filter("weblinks", "tabid", q.getOrDefault("tabid", "")), "id", "title", "image", "link"));
			break;
		case "area_attractions":
			x.append(rows("data", list("area_attractions"), "id", "title", "image", "link"));
			break;
		case "aboutus":
			x.append(rows("data", List.of(data.getAsJsonObject("about")), "title", "image", "description"));
			break;
		case "committiee_details":
		case "governing_details":
			x.append(rows("data", filter(action.startsWith("c") ? "committees" : "governing", "category", q.getOrDefault("type", "")),
					"id", "category", "name", "image", "designation", "phone"));
			break;
		case "usercomments": {
			Map<String, String> c = new LinkedHashMap<>();
			for (String k : new String[] { "commentname", "commentemail", "commentphone", "comments" }) {
				c.put(k, q.getOrDefault(k, ""));
			}
			boolean ok = !c.get("comments").trim().isEmpty();
			if (ok) {
				comments.add(c);
			}
			x.append("<data message=\"").append(ok ? "Message has been successfully sent" : "No comments were received").append("\"/>");
			break;
		}
		default:
			return null;
		}
		return x.toString();
	}

	/** One empty element per object, with the given attributes; a key "attr=field" renames the field. */
	private static String rows(String tag, Iterable<? extends JsonElement> list, String... keys) {
		StringBuilder x = new StringBuilder();
		for (JsonElement e : list) {
			x.append('<').append(tag);
			for (String k : keys) {
				int i = k.indexOf('=');
				x.append(' ').append(i < 0 ? k : k.substring(0, i)).append("=\"")
						.append(clean(str(e.getAsJsonObject(), k.substring(i + 1)))).append('"');
			}
			x.append("/>");
		}
		return x.toString();
	}

	private static String attrs(JsonObject o, String... keys) {
		String row = rows("x", List.of(o), keys);
		return row.substring(2, row.length() - 2);
	}

	/** Drops what would need an entity escape, which the app's parser cannot take (it rewrites every '&'). */
	private static String clean(String s) {
		return s.replace("&", "and").replace("\"", "'").replace("<", "(").replace(">", ")");
	}

	// ---- JSON lists (/newapi/moduleapi/<name>) ----

	private String api(String name, Map<String, String> q) {
		switch (name) {
		case "sponsor":
			return filter("ads", "type", q.get("type")).toString();
		case "photocategory": {
			JsonArray out = new JsonArray();
			for (JsonElement e : list("photocategories")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("count", String.valueOf(filter("photos", "category", str(c, "id")).size()));
				out.add(c);
			}
			return out.toString();
		}
		case "photogallery":
			return filter("photos", "category", q.get("category")).toString();
		case "video":
			return list("videos").toString();
		case "speaker":
			return filter("invitees", "category", q.get("category")).toString();
		case "nearby":
			return list("nearby").toString();
		default:
			return null;
		}
	}

	// ---- data helpers ----

	private JsonArray list(String name) {
		return arr(data, name);
	}

	private static JsonArray arr(JsonObject o, String field) {
		JsonElement v = o.get(field);
		return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
	}

	/** The objects of a list whose field equals value exactly; all of them when value is null. */
	private JsonArray filter(String name, String field, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list(name)) {
			if (value == null || value.equals(str(e.getAsJsonObject(), field))) {
				out.add(e);
			}
		}
		return out;
	}

	private static String str(JsonObject o, String field) {
		JsonElement v = o.get(field);
		return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
	}
}
