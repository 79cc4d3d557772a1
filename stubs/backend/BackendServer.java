// Stand-in for the app's HTTP backend, Wikipedia's API and the CDN: one local server (JDK HttpServer) on 127.0.0.1 with in-memory state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts the server and routes by the first path segment: /api (backend), /wikipedia (Wikipedia
 * API and mobile pages), /cdn (help and onboarding images, awards.zip, uploads) and /site (the app's
 * own site pages: FAQ, news, about).
 * {@link #start()} binds a free port and sets the system property {@value #PROPERTY}, which
 * com.brabevex.connectionlayer.http.URLUtil.local reads to point the app here.
 */
public final class BackendServer {
	public static final String PROPERTY = "wok.server";

	private static HttpServer server;
	private static String base;
	static Api api;
	static Wiki wiki;

	private BackendServer() {
	}

	/** Starts the server once (later calls return the same address) and returns its base URL. */
	public static synchronized String start() {
		if (server != null)
			return base;
		try {
			JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile().toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			// Serves plain HTTP on the loopback address at a port the OS picks, so every run gets
			// a new base URL; Wikipedia's API, by contrast, is served over HTTPS from a fixed
			// public host.
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			base = "http://127.0.0.1:" + server.getAddress().getPort();
			wiki = new Wiki(data, base);
			api = new Api(data, base, wiki);
			server.createContext("/", BackendServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			System.setProperty(PROPERTY, base);
			return base;
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in failed to start", e);
		}
	}

	/** Stops the server, drops its state and clears the property. */
	public static synchronized void stop() {
		if (server == null)
			return;
		server.stop(0);
		server = null;
		api = null;
		wiki = null;
		System.clearProperty(PROPERTY);
	}

	/** Makes every token issued so far stale, so the next request gets 401 and must refresh. */
	public static void revokeTokens() {
		api.revokeTokens();
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println(start());
		Thread.currentThread().join();
	}

	/** data.json next to this file: found from the working directory (the project or a parent). */
	private static File dataFile() {
		String set = System.getProperty("wok.server.data");
		if (set != null)
			return new File(set);
		for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			File f = new File(dir, "stubs/backend/data.json");
			if (f.isFile())
				return f;
			f = new File(dir, "main/stubs/backend/data.json");
			if (f.isFile())
				return f;
		}
		throw new IllegalStateException("stubs/backend/data.json not found from " + System.getProperty("user.dir"));
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Req r = new Req(ex);
			Resp out;
			if (r.path.startsWith("/api/"))
				out = api.handle(r);
			else if (r.path.startsWith("/wikipedia/"))
				out = wiki.wikipedia(r);
			else if (r.path.startsWith("/cdn/"))
				out = wiki.cdn(r);
			else if (r.path.startsWith("/site/"))
				out = wiki.site(r);
			else
				out = Resp.status(404, "not found");
			ex.getResponseHeaders().set("Content-Type", out.type);
			ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out.body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, b.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(b);
			}
		} finally {
			ex.close();
		}
	}

	/** One request: method after X-HTTP-Method-Override, decoded path, query and form or JSON body. */
	static final class Req {
		final String method;
		final String path;
		final String rawQuery;
		final Map<String, String> params = new LinkedHashMap<>();
		final JsonObject json;
		final String token;
		final String submissionToken;

		Req(HttpExchange ex) throws IOException {
			URI uri = ex.getRequestURI();
			String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			method = override != null ? override.toUpperCase() : ex.getRequestMethod().toUpperCase();
			path = uri.getPath();
			rawQuery = uri.getRawQuery();
			token = ex.getRequestHeaders().getFirst("token");
			submissionToken = ex.getRequestHeaders().getFirst("submissiontoken");
			parseForm(rawQuery, params);
			String body = read(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			JsonObject j = null;
			if (!body.isEmpty()) {
				if (type != null && type.contains("json")) {
					JsonElement e = JsonParser.parseString(body);
					j = e.isJsonObject() ? e.getAsJsonObject() : null;
				} else {
					parseForm(body, params);
				}
			}
			json = j;
		}

		/** A parameter from the query or form, else from the JSON body. */
		String param(String name) {
			String v = params.get(name);
			if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull())
				v = json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : json.get(name).toString();
			return v;
		}

		long num(String name, long def) {
			try {
				String v = param(name);
				return v == null ? def : (long) Double.parseDouble(v);
			} catch (NumberFormatException e) {
				return def;
			}
		}

		private static void parseForm(String s, Map<String, String> into) {
			if (s == null || s.isEmpty())
				return;
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i);
				String v = i < 0 ? "" : pair.substring(i + 1);
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}

		private static String read(InputStream in) throws IOException {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			in.transferTo(bos);
			return bos.toString(StandardCharsets.UTF_8);
		}

		/** Path segments after the given prefix length, e.g. "/me/5" gives [me, 5]. */
		static List<String> segments(String rest) {
			List<String> out = new ArrayList<>();
			for (String s : rest.split("/"))
				if (!s.isEmpty())
					out.add(s);
			return out;
		}
	}

	/** An HTTP answer: code, content type and bytes. */
	static final class Resp {
		final int code;
		final String type;
		final byte[] body;

		Resp(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Resp json(int code, JsonElement e) {
			return new Resp(code, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Resp text(int code, String type, String s) {
			return new Resp(code, type, s.getBytes(StandardCharsets.UTF_8));
		}

		static Resp status(int code, String msg) {
			return text(code, "text/plain; charset=utf-8", msg);
		}
	}
}
