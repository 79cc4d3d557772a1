// Stand-in for Wikipedia's API (prefix search, extracts, page images, image info), its mobile pages, the CDN (help/onboarding images, awards.zip) and the app's site pages, served from the articles in data.json.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Wiki {
	static final String[] AWARD_SIZES = {"350", "500", "700", "1000"};
	private static final Pattern HELP = Pattern.compile("/cdn/wm_[a-z]+_help_([0-9]+)\\.png");
	private static final Pattern ONBOARDING = Pattern.compile("/cdn/onboarding_[a-z]+_([0-9]+)\\.png");
	private static final Pattern AWARDS = Pattern.compile("/cdn/awards_([0-9]+)\\.zip");
	private static final Pattern SITE = Pattern.compile("/site(/[a-z]{2})?/(faq|news|about)");
	private static final Pattern PX = Pattern.compile("^([0-9]+)px-(.*)$");

	private final JsonArray articles;
	private final JsonObject data;
	private final String base;
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final Map<String, byte[]> zips = new ConcurrentHashMap<>();
	/** Files uploaded to the backend (avatars, chat pictures, group pictures), served under /cdn/res/. */
	final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	Wiki(JsonObject data, String base) {
		this.data = data;
		this.articles = data.getAsJsonArray("articles");
		this.base = base;
		for (String size : AWARD_SIZES)
			zips.put(size, buildAwardsZip(size));
	}

	// ---- Wikipedia -------------------------------------------------------------------------

	Resp wikipedia(Req r) {
		// /wikipedia/<host>/<rest>
		String rest = r.path.substring("/wikipedia/".length());
		int slash = rest.indexOf('/');
		if (slash < 0)
			return Resp.status(404, "no page");
		String host = rest.substring(0, slash);
		String sub = rest.substring(slash);
		if (host.equals("upload"))
			return png(sub.substring(1));
		String lang = host.contains(".wikipedia.org") ? host.substring(0, host.indexOf('.')) : null;
		if (sub.startsWith("/wiki/")) {
			JsonObject a = article(lang, sub.substring("/wiki/".length()));
			if (a == null)
				return Resp.status(404, "no article");
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(a, "title")
					+ "</title></head><body><h1>" + str(a, "title") + "</h1><img src=\"" + imageUrl(a, 320)
					+ "\">" + str(a, "html") + "</body></html>";
			return Resp.text(200, "text/html; charset=utf-8", html);
		}
		if (!sub.equals("/w/api.php"))
			return Resp.status(404, "no page");
		JsonObject pages = new JsonObject();
		JsonObject out = new JsonObject();
		String prop = r.param("prop") == null ? "" : r.param("prop");
		if ("prefixsearch".equals(r.param("generator"))) {
			String prefix = norm(r.param("gpssearch"));
			int offset = (int) r.num("gpsoffset", 0), limit = (int) r.num("gpslimit", 10), i = 0;
			for (JsonObject a : inLang(lang)) {
				if (!norm(str(a, "title")).startsWith(prefix))
					continue;
				if (i++ < offset || pages.size() >= limit)
					continue;
				JsonObject p = page(a);
				p.addProperty("index", i);
				p.add("thumbnail", thumb(a, 50));
				pages.add(str(a, "pageid"), p);
			}
		} else if ("images".equals(r.param("generator"))) {
			// One image per article; it is listed from the first batch only.
			JsonObject a = article(lang, r.param("titles"));
			// Only the article's single image is returned, and only for a request without
			// gimcontinue, whereas the MediaWiki images generator lists every file used on the
			// page, in batches.
			if (a != null && r.param("gimcontinue") == null) {
				JsonObject p = new JsonObject();
				p.addProperty("ns", 6);
				p.addProperty("title", "File:" + str(a, "image"));
				p.add("imageinfo", one(imageInfo(a, 640, false)));
				pages.add("-1", p);
			}
		} else if (prop.contains("imageinfo")) {
			// www.mediawiki.org: titles=File:<name>
			String title = r.param("titles") == null ? "" : r.param("titles");
			String file = title.startsWith("File:") ? title.substring(5) : title;
			JsonObject a = byImage(file);
			JsonObject p = new JsonObject();
			p.addProperty("ns", 6);
			p.addProperty("title", "File:" + file);
			if (a != null) {
				p.add("imageinfo", one(imageInfo(a, 640, true)));
			} else {
				p.addProperty("missing", "");
			}
			pages.add("-1", p);
		} else {
			JsonObject a = article(lang, r.param("titles"));
			if (a == null) {
				JsonObject p = new JsonObject();
				p.addProperty("title", r.param("titles"));
				p.addProperty("missing", "");
				pages.add("-1", p);
			} else {
				JsonObject p = page(a);
				if (prop.contains("extracts"))
					p.addProperty("extract", str(a, "extract"));
				if (prop.contains("pageimages")) {
					p.add("thumbnail", thumb(a, (int) r.num("pithumbsize", 50)));
					p.addProperty("pageimage", str(a, "image"));
				}
				pages.add(str(a, "pageid"), p);
			}
		}
		JsonObject query = new JsonObject();
		query.add("pages", pages);
		out.add("query", query);
		// batchcomplete is always sent and a continue object never is, so a prefix search with
		// more matches than gpslimit gives the caller no next offset; the MediaWiki API adds a
		// continue object with gpsoffset in that case.
		out.addProperty("batchcomplete", "");
		return Resp.json(200, out);
	}

	/** The article of that language whose title matches (spaces and underscores alike, case-insensitive). */
	JsonObject article(String lang, String title) {
		if (title == null)
			return null;
		for (JsonObject a : inLang(lang))
			if (norm(str(a, "title")).equals(norm(title)))
				return a;
		return null;
	}

	List<JsonObject> inLang(String lang) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : articles)
			if (lang == null || lang.equals(str(e.getAsJsonObject(), "lang")))
				out.add(e.getAsJsonObject());
		return out;
	}

	private JsonObject byImage(String file) {
		for (JsonElement e : articles)
			if (norm(str(e.getAsJsonObject(), "image")).equals(norm(file)))
				return e.getAsJsonObject();
		return null;
	}

	String imageUrl(JsonObject a, int width) {
		return base + "/wikipedia/upload/" + width + "px-" + str(a, "image");
	}

	private JsonObject page(JsonObject a) {
		JsonObject p = new JsonObject();
		p.addProperty("pageid", a.get("pageid").getAsLong());
		p.addProperty("ns", 0);
		p.addProperty("title", str(a, "title"));
		return p;
	}

	private JsonObject thumb(JsonObject a, int width) {
		JsonObject t = new JsonObject();
		t.addProperty("source", imageUrl(a, width));
		t.addProperty("width", width);
		// Height is always three quarters of the width, whatever the picture, where MediaWiki
		// reports the thumbnail's real height from the file's own proportions; for 50 this gives
		// 37, which is also the height image() draws for widths from 16 to 1024.
		t.addProperty("height", width * 3 / 4);
		return t;
	}

	private JsonObject imageInfo(JsonObject a, int width, boolean meta) {
		String name = width + "px-" + str(a, "image");
		JsonObject i = new JsonObject();
		i.addProperty("url", base + "/wikipedia/upload/" + name);
		i.addProperty("descriptionurl", base + "/wikipedia/upload/" + name);
		i.addProperty("width", width);
		i.addProperty("height", width * 3 / 4);
		i.addProperty("size", image(name).length);
		// Every file gets the same Artist, Credit, licence and DateTime values, apart from
		// ObjectName, where MediaWiki fills extmetadata from each file's own description page.
		if (meta) {
			JsonObject m = new JsonObject();
			m.add("Artist", value("Stand-in artist"));
			m.add("Credit", value("Stand-in data set"));
			m.add("UsageTerms", value("CC BY-SA 3.0"));
			m.add("LicenseUrl", value("https://creativecommons.org/licenses/by-sa/3.0"));
			m.add("ObjectName", value(str(a, "title")));
			m.add("DateTime", value("2020-01-01 00:00:00"));
			i.add("extmetadata", m);
		}
		return i;
	}

	private static JsonObject value(String v) {
		JsonObject o = new JsonObject();
		o.addProperty("value", v);
		return o;
	}

	private static JsonArray one(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	// ---- CDN -------------------------------------------------------------------------------

	Resp cdn(Req r) {
		Matcher m;
		if ((m = HELP.matcher(r.path)).matches() && inRange(m.group(1), 21)
				|| (m = ONBOARDING.matcher(r.path)).matches() && inRange(m.group(1), 4))
			return png(r.path.substring("/cdn/".length()));
		if ((m = AWARDS.matcher(r.path)).matches() && zips.containsKey(m.group(1)))
			return new Resp(200, "application/zip", zips.get(m.group(1)));
		if (r.path.startsWith("/cdn/res/") && uploads.containsKey(r.path.substring("/cdn/res/".length())))
			return new Resp(200, "image/png", uploads.get(r.path.substring("/cdn/res/".length())));
		return Resp.status(404, "no file");
	}

	/** The app's own site: a plain page for /site[/<lang>]/faq, /news and /about. */
	Resp site(Req r) {
		Matcher m = SITE.matcher(r.path);
		if (!m.matches())
			return Resp.status(404, "no page");
		String title = m.group(2).equals("faq") ? "FAQ" : m.group(2).equals("news") ? "News" : "About";
		return Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
				+ title + "</title></head><body><h1>" + title + "</h1></body></html>");
	}

	private static boolean inRange(String n, int max) {
		int i = Integer.parseInt(n);
		return i >= 1 && i <= max;
	}

	/** The AWARDS_LINKS entry for one badge size. */
	JsonObject awardLink(String size) {
		JsonObject o = new JsonObject();
		o.addProperty("url", base + "/cdn/awards_" + size + ".zip");
		o.addProperty("name", "awards_" + size);
		o.addProperty("create_date", str(data, "awards_update_date"));
		o.addProperty("update_date", str(data, "awards_update_date"));
		return o;
	}

	/** awards_<size>/<award>.png for every award name in data.json. */
	private byte[] buildAwardsZip(String size) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bos)) {
				zip.putNextEntry(new ZipEntry("awards_" + size + "/"));
				zip.closeEntry();
				for (JsonElement e : data.getAsJsonArray("awards")) {
					zip.putNextEntry(new ZipEntry("awards_" + size + "/" + e.getAsString() + ".png"));
					zip.write(image("award_" + e.getAsString() + ".png"));
					zip.closeEntry();
				}
			}
			return bos.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Resp png(String name) {
		if (!name.toLowerCase(Locale.US).endsWith(".png"))
			return Resp.status(404, "no image");
		return new Resp(200, "image/png", image(name));
	}

	/** A placeholder picture: a pattern seeded by the name; "<w>px-" names give that width. */
	byte[] image(String name) {
		return images.computeIfAbsent(name, n -> {
			Matcher m = PX.matcher(n);
			int w = m.matches() ? Math.max(16, Math.min(1024, Integer.parseInt(m.group(1)))) : 320;
			int h = w * 3 / 4;
			Random rnd = new Random(n.hashCode());
			int c = rnd.nextInt(0xffffff);
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					img.setRGB(x, y, c ^ (rnd.nextInt(4) << ((x + y) % 3 * 8)));
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ImageIO.write(img, "png", bos);
				return bos.toByteArray();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	static String norm(String s) {
		return s == null ? "" : s.replace('_', ' ').trim().toLowerCase(Locale.ROOT);
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
	}
}
