// Stand-in for the app's content API server (URL_API_SERVER, URL_API_MOREAPP, URL_API_MOREAPP_FILE):
// a small HTTP server on 127.0.0.1 that answers each route from the data file stubs/content-data.json.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ContentServer {

	private static final int PAGE_SIZE = 10;

	private final HttpServer server;
	private final JsonObject data;

	private ContentServer(HttpServer server, JsonObject data) {
		this.server = server;
		this.data = data;
	}

	/** Starts the server on 127.0.0.1; port 0 picks a free port. */
	public static ContentServer start(int port) throws IOException {
		String path = System.getProperty("eforp.data", "stubs/content-data.json");
		String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final ContentServer cs = new ContentServer(http, JsonParser.parseString(text).getAsJsonObject());
		http.createContext("/api", ex -> cs.handleApi(ex));
		http.createContext("/moreapp", ex -> cs.handleApi(ex));
		http.createContext("/files/", ex -> cs.handleFile(ex));
		http.start();
		return cs;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ContentServer cs = start(port);
		System.out.println("Content server at http://127.0.0.1:" + cs.port() + "/");
	}

	private void handleApi(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = parseForm(body);
			String params = form.get("Params");
			JsonObject p = params == null || params.isEmpty() ? new JsonObject()
					: JsonParser.parseString(params).getAsJsonObject();
			reply = route(form.get("r"), p);
		} catch (Exception e) {
			reply = failure("bad request: " + e);
		}
		// Every reply goes out with HTTP status 200, failures included, which show only as Result
		// 0 with Info in the JSON.
		send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject route(String r, JsonObject p) {
		if ("knowledge/requestKnowledge".equals(r) || "knowledge/searchKnowledge".equals(r))
			return page(filter(data.getAsJsonArray("tutorials"), p), p);
		if ("videoKnowledge/requestKnowledge".equals(r))
			return page(filter(data.getAsJsonArray("videos"), p), p);
		if ("knowledge/requestKnowledgeByID".equals(r)) {
			JsonObject item = findById(data.getAsJsonArray("tutorials"), str(p, "ID"));
			if (item == null)
				item = findById(data.getAsJsonArray("videos"), str(p, "ID"));
			return item == null ? failure("no knowledge with ID " + str(p, "ID")) : single(item);
		}
		if ("knowledge/requestActKnowledgeByID".equals(r)) {
			JsonObject pose = findById(data.getAsJsonArray("poses"), str(p, "ID"));
			return pose == null ? failure("no pose with ID " + str(p, "ID")) : single(poseDetail(pose));
		}
		if ("act/requestActList".equals(r)) {
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("poses")) {
				JsonObject pose = e.getAsJsonObject(), item = new JsonObject();
				for (String key : new String[] { "ID", "Name", "CountNum", "Section" })
					item.add(key, pose.get(key));
				list.add(item);
			}
			JsonObject reply = success();
			// Total is always 1 on this route and every pose comes back in one list, so PageNum is
			// ignored.
			reply.addProperty("Total", 1);
			reply.add("Datas", list);
			return reply;
		}
		if ("main/RequestApp".equals(r))
			return page(data.getAsJsonArray("apps"), p);
		return failure("unknown route " + r);
	}

	/** Items whose CategoryID equals the given one and whose Title or Content holds KeyWord (each when non-empty). */
	private static JsonArray filter(JsonArray items, JsonObject p) {
		String category = str(p, "CategoryID"), keyword = str(p, "KeyWord");
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (!category.isEmpty() && !category.equals(str(item, "CategoryID")))
				continue;
			if (!keyword.isEmpty() && !str(item, "Title").contains(keyword) && !str(item, "Content").contains(keyword))
				continue;
			out.add(item);
		}
		return out;
	}

	/** One page (PageNum, 1-based, default 1) of the items; Total is the number of pages. */
	private static JsonObject page(JsonArray items, JsonObject p) {
		int pageNum = p.has("PageNum") ? Math.max(1, p.get("PageNum").getAsInt()) : 1;
		JsonArray list = new JsonArray();
		for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(items.size(), pageNum * PAGE_SIZE); i++)
			list.add(items.get(i));
		JsonObject reply = success();
		reply.addProperty("Total", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		reply.add("Datas", list);
		return reply;
	}

	private static JsonObject poseDetail(JsonObject pose) {
		JsonObject item = new JsonObject();
		item.addProperty("ID", str(pose, "ID"));
		// CategoryID, ContentPic, ContentLink, Intime and ContentInfo are always empty strings
		// here, and the pose's Name is sent as Title.
		item.addProperty("CategoryID", "");
		item.addProperty("Title", str(pose, "Name"));
		item.addProperty("Content", str(pose, "Content"));
		item.addProperty("ContentPic", "");
		item.addProperty("ContentLink", "");
		item.addProperty("Intime", "");
		item.addProperty("ContentInfo", "");
		return item;
	}

	private static JsonObject findById(JsonArray items, String id) {
		for (JsonElement e : items)
			if (str(e.getAsJsonObject(), "ID").equals(id))
				return e.getAsJsonObject();
		return null;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonObject success() {
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", 1);
		return reply;
	}

	private static JsonObject single(JsonObject item) {
		JsonObject reply = success();
		reply.add("Data", item);
		return reply;
	}

	private static JsonObject failure(String info) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", 0);
		reply.addProperty("Info", info);
		return reply;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	/** GET /files/<IconUrl of an app>: a 48x48 square in a colour picked from the name; 404 otherwise. */
	private void handleFile(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		boolean known = false;
		for (JsonElement e : data.getAsJsonArray("apps"))
			known |= name.equals(str(e.getAsJsonObject(), "IconUrl"));
		if (!known || !name.endsWith(".png")) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		// No stored image is read: each known icon is drawn as a plain square. Its hue comes from
		// a Random seeded with the name's hashCode, so the same name always gives the same colour.
		int rgb = Color.HSBtoRGB(new Random(name.hashCode()).nextFloat(), 0.6f, 0.9f);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 48; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
