// Stand-in for the app's HTTP backend: answers the endpoints of ApiEndpoint/CommonAPI/AuthAPI in the app's envelope, computed from what it was sent and holds in memory.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Routes /api/v&lt;x.y&gt;/&lt;endpoint path&gt;[/suffix] to the endpoint with the longest matching path and
 * the request's method (after X-HTTP-Method-Override). Callers that parse the data or more part as
 * Void get neither (Gson cannot build Void). Status: 1 data, 2 data with a next page, 0 no data,
 * -1 failure with msg (print set), -2 not allowed for an unregistered (NW) user; HTTP 401 for a
 * missing or stale token.
 */
final class Api {
	private static final int PAGE = 10;
	private static final long QUIZ_BASE = 100000;
	/** Reached without a token (login, sign-up, token refresh and start-up data). */
	private static final Set<String> PUBLIC = Set.of("USER_LOGIN", "USER_SIGNUP", "USER_SIGNUP_FB",
			"USER_SIGNUP_GOOGLE", "REQUEST_TOKEN", "REQUEST_TOKEN_FB", "REQUEST_TOKEN_GOOGLE", "NW_REGISTER",
			"LANGUAGE", "CATEGORIES", "VERSIONS", "QUESTION_COUNT", "RESET_PASSWORD", "AWARDS_LINKS",
			"PLACE_CITIES", "COUNTRIES_WITH_CURRICULUM", "MQ_CURRICULUM_BY_COUNTRY");
	/** Content writes refused (-2) to a user who has not signed up yet. */
	private static final Set<String> REGISTERED_ONLY = Set.of("CREATE_QUESTION", "EDIT_QUESTION", "ADD_TAG",
			"CHAT_SUBMIT", "GROUP_CREATE", "FOLLOW_WOKER", "WIKI_SET_CREATE", "MQ_CREATE", "HEART_QUESTION");
	/** Lists whose callers read the more part as More (or a subclass), so paging is offered. */
	private static final Set<String> PAGED = Set.of("LQ_LATEST_ALL", "LQ_LATEST_WOKER", "LQ_HISTORY", "MQ_TAGS",
			"LQ_POPULAR_BY_DATE", "LQ_SUBJECT_MAIN", "LQ_SUBJECT_ADDED", "LQ_ME", "LQ_FAVORITES", "TAG_SEARCH", "MQ_CREATED_QUESTIONS",
			"WIKI_SET_LATEST", "WIKI_SET_POPULAR", "WIKI_SET_LIST", "WIKI_SET_LIST_WIKI_ARTICLE",
			"WIKI_SET_SEARCH", "WIKI_SET_LIST_FAVORITE", "WIKI_SET_SEARCH_FAVORITE", "NOTE_FETCH", "MEN",
			"CHAT_CONVERSATION", "CHALLENGES_ME", "CHALLENGE_PENDING", "ONLINE_WOKERS", "CHALLENGE_START",
			"SCOREBOARD_WOK_MASTER", "SCOREBOARD_WIKI_MASTER", "SCOREBOARD_WIKI_LEGENDS",
			"SCOREBOARD_NIGERIA_LEGENDS", "SCOREBOARD_MY_NAME", "SCOREBOARD_100_PERCENTAGE", "SCOREBOARD_ME",
			"SCOREBOARD_MY_FLIPS", "QUESTION_HISTORY", "AWARDS_INFO", "LANGUAGE");

	private final JsonObject data;
	private final String base;
	private final Wiki wiki;
	private final List<String[]> endpoints = new ArrayList<>();

	private long nextId = 1;
	private final Map<Long, JsonObject> users = new LinkedHashMap<>();
	private final Map<String, Long> tokens = new HashMap<>();
	private final Map<Long, JsonObject> tags = new LinkedHashMap<>();
	private final Map<Long, JsonObject> questions = new LinkedHashMap<>();
	private final List<JsonObject> answers = new ArrayList<>();
	private final Map<Long, JsonObject> challenges = new LinkedHashMap<>();
	private final Map<Long, JsonObject> manualQuizzes = new LinkedHashMap<>();
	private final Map<Long, JsonObject> groups = new LinkedHashMap<>();
	private final List<JsonObject> chat = new ArrayList<>();
	private final Map<String, JsonObject> notes = new LinkedHashMap<>();
	private final Map<Long, JsonObject> wikiSets = new LinkedHashMap<>();
	private final List<JsonObject> notifications = new ArrayList<>();
	private final Set<String> follows = new HashSet<>();
	private final Set<String> hearts = new HashSet<>();
	private final Set<String> alerts = new HashSet<>();
	private final Set<String> favourites = new HashSet<>();
	private final List<JsonObject> posted = new ArrayList<>();

	Api(JsonObject data, String base, Wiki wiki) {
		this.data = data;
		this.base = base;
		this.wiki = wiki;
		String[] t = Endpoints.TABLE;
		for (int i = 0; i + 2 < t.length; i += 3)
			endpoints.add(new String[]{t[i], t[i + 1], t[i + 2]});
		// The articles of the data set are the tags known from the start.
		for (JsonElement e : data.getAsJsonArray("articles")) {
			JsonObject a = e.getAsJsonObject();
			tag(a.get("title").getAsString(), languageId(a.get("lang").getAsString()), 0);
		}
	}

	synchronized void revokeTokens() {
		tokens.clear();
	}

	/** One call: endpoint name, URL suffix segments, caller and the request itself. */
	private static final class Call {
		Req r;
		String name;
		String prefix;
		List<String> seg;
		JsonObject user;
		long uid;

		/** The first suffix segment after an optional "me", or null. */
		String arg(int i) {
			List<String> s = seg.isEmpty() || !seg.get(0).equals("me") ? seg : seg.subList(1, seg.size());
			return i < s.size() ? s.get(i) : null;
		}

		long argNum(int i, long def) {
			try {
				return arg(i) == null ? def : (long) Double.parseDouble(arg(i));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	synchronized Resp handle(Req r) {
		// /api/v2.7/<path>
		String rest = r.path.substring("/api/".length());
		int v = rest.indexOf('/');
		if (v < 0 || !rest.startsWith("v"))
			return Resp.status(404, "no version");
		String p = rest.substring(v + 1);
		String[] best = null;
		for (String[] e : endpoints)
			if (e[2].equals(r.method) && (p.equals(e[1]) || p.startsWith(e[1] + "/"))
					&& (best == null || e[1].length() > best[1].length()))
				best = e;
		if (best == null)
			return Resp.status(404, "no endpoint " + r.method + " " + p);
		Call c = new Call();
		c.r = r;
		c.name = best[0];
		c.prefix = base + "/api/" + rest.substring(0, v + 1) + best[1];
		c.seg = Req.segments(p.substring(best[1].length()));
		Long uid = r.token == null ? null : tokens.get(r.token);
		if (uid != null && users.containsKey(uid)) {
			c.uid = uid;
			c.user = users.get(uid);
		} else if (!PUBLIC.contains(c.name)) {
			return Resp.json(401, head(-1, r.token == null ? "Token required" : "Token expired", null));
		}
		if (c.user != null && c.user.get("nw").getAsBoolean() && REGISTERED_ONLY.contains(c.name))
			return Resp.json(200, head(-2, "Sign up to do this", null));
		return Resp.json(200, route(c));
	}

	// ---- envelope -------------------------------------------------------------------------

	private static JsonObject head(int status, String msg, String token) {
		JsonObject h = new JsonObject();
		h.addProperty("status", status);
		h.addProperty("msg", msg == null ? "" : msg);
		h.addProperty("print", status < 0);
		h.addProperty("cached", false);
		if (token != null)
			h.addProperty("token", token);
		JsonObject o = new JsonObject();
		o.add("head", h);
		return o;
	}

	private static JsonObject ok(JsonElement data) {
		JsonObject o = head(1, "", null);
		o.add("data", data);
		return o;
	}

	private static JsonObject done() {
		return head(0, "", null);
	}

	private static JsonObject fail(String msg) {
		return head(-1, msg, null);
	}

	/** One page of items (status 0 when there are none); the more part (with the next page's URL) only for {@link #PAGED} lists. */
	private JsonObject list(Call c, List<JsonObject> items) {
		if (items.isEmpty())
			return done();
		if (!PAGED.contains(c.name)) {
			JsonArray all = new JsonArray();
			items.forEach(all::add);
			return ok(all);
		}
		int page = (int) Math.max(1, c.r.num("page", 1));
		int from = Math.min(items.size(), (page - 1) * PAGE), to = Math.min(items.size(), from + PAGE);
		JsonArray a = new JsonArray();
		items.subList(from, to).forEach(a::add);
		JsonObject pg = new JsonObject();
		pg.addProperty("limit", PAGE);
		pg.addProperty("current_page", page);
		String self = base + c.r.path + "?" + (c.r.rawQuery == null ? "" : c.r.rawQuery.replaceAll("(^|&)page=[0-9]*", "") + "&") + "page=";
		if (to < items.size())
			pg.addProperty("next", self + (page + 1));
		if (page > 1)
			pg.addProperty("previous", self + (page - 1));
		JsonObject more = new JsonObject();
		more.add("page", pg);
		if (c.name.startsWith("CHALLENGE") || c.name.equals("LQ_ME")) {
			JsonObject stats = new JsonObject();
			stats.addProperty("total_win", count(challenges.values(), ch -> ch.get("uid").getAsLong() == c.uid && ch.get("won").getAsBoolean()));
			stats.addProperty("total_lose", count(challenges.values(), ch -> ch.get("uid").getAsLong() == c.uid && ch.get("finished").getAsBoolean() && !ch.get("won").getAsBoolean()));
			more.add("challenge_stats", stats);
		}
		JsonObject o = head(to < items.size() ? 2 : 1, "", null);
		o.add("data", a);
		o.add("more", more);
		return o;
	}

	// ---- routing ---------------------------------------------------------------------------

	private JsonObject route(Call c) {
		Req r = c.r;
		switch (c.name) {
			// accounts
			case "USER_SIGNUP":
			case "USER_JOIN_SIGN_UP": {
				String email = r.param("email"), pw = r.param("password");
				if (blank(email) || blank(pw) || blank(r.param("first_name")))
					return fail("Please fill in name, e-mail and password");
				JsonObject other = find(users.values(), u -> email.equalsIgnoreCase(str(u, "email")));
				if (other != null)
					return fail("This e-mail is already registered");
				JsonObject u = c.name.equals("USER_JOIN_SIGN_UP") && c.user != null ? c.user : newUser(r);
				u.addProperty("email", email);
				u.addProperty("password", pw);
				u.addProperty("fn", r.param("first_name"));
				u.addProperty("ln", r.param("last_name"));
				u.addProperty("nw", false);
				return login(u, true);
			}
			case "USER_SIGNUP_FB":
			case "USER_SIGNUP_GOOGLE":
			case "USER_JOIN_FB":
			case "USER_JOIN_GOOGLE": {
				String key = c.name.endsWith("FB") ? "fbid" : "googleid";
				String id = r.param(key);
				if (blank(id) || blank(r.param("ac")))
					return fail("Social account missing");
				JsonObject u = find(users.values(), x -> id.equals(str(x, key)));
				boolean created = u == null;
				if (created)
					u = c.name.startsWith("USER_JOIN") && c.user != null ? c.user : newUser(r);
				u.addProperty(key, id);
				u.addProperty("ac", r.param("ac"));
				u.addProperty("nw", false);
				for (String k : new String[]{"fn", "ln", "email"})
					if (r.param(k) != null && !u.has(k))
						u.addProperty(k, r.param(k));
				return login(u, created);
			}
			case "USER_LOGIN": {
				JsonObject u = byHash(r.param("hash"));
				return u == null ? fail("Wrong e-mail or password") : login(u, false);
			}
			case "REQUEST_TOKEN":
			case "REQUEST_TOKEN_FB":
			case "REQUEST_TOKEN_GOOGLE": {
				JsonObject u;
				if (c.name.equals("REQUEST_TOKEN")) {
					u = byHash(r.param("hash"));
				} else {
					String key = c.name.endsWith("FB") ? "fbid" : "googleid", id = r.param(key);
					u = blank(r.param("ac")) ? null : find(users.values(), x -> id != null && id.equals(str(x, key)));
				}
				return u == null ? fail("Can't refresh token") : head(0, "", issue(u));
			}
			case "NW_REGISTER": {
				JsonObject u = newUser(r);
				u.addProperty("nw", true);
				u.addProperty("alias", "woker" + u.get("uid").getAsLong());
				u.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
				JsonObject ub = userBase(u);
				ub.addProperty("alias", str(u, "alias"));
				ub.addProperty("password", str(u, "password"));
				JsonObject o = head(1, "", issue(u));
				o.add("data", ub);
				return o;
			}
			case "RESET_PASSWORD": {
				String email = c.arg(0);
				return find(users.values(), u -> email != null && email.equalsIgnoreCase(str(u, "email"))) == null
						? fail("No account with this e-mail") : head(0, "A reset link was sent", null);
			}
			case "USER": {
				JsonObject j = r.json == null ? new JsonObject() : r.json;
				if (j.has("pwdn")) {
					if (!j.has("pwdo") || !(j.get("pwdo").getAsString().equals(str(c.user, "password"))
							|| j.get("pwdo").getAsString().equalsIgnoreCase(md5(str(c.user, "password")))))
						return fail("Wrong password");
					c.user.addProperty("password", j.get("pwdn").getAsString());
				}
				for (String k : new String[]{"fn", "ln", "email", "lngid", "cid", "country_id", "citid", "stid",
						"ww_quiz_limit", "ww_goal_daily", "gender", "school", "birthDate", "organization"})
					if (j.has(k))
						c.user.add(k.equals("country_id") ? "cid" : k, j.get(k));
				return done();
			}
			case "DELETE_ACCOUNT":
			case "DEACTIVATE_ACCOUNT":
				users.remove(c.uid);
				tokens.values().removeIf(x -> x == c.uid);
				return done();
			case "SHOW_ON_MAP":
				c.user.addProperty("map_visibility", c.argNum(0, 1));
				return done();
			case "HIDE_ON_SCOREBOARD":
				c.user.addProperty("scoreboard_visibility", "true".equals(c.arg(0)) || "1".equals(c.arg(0)) ? 0 : 1); // the value is the hide flag
				return done();
			case "UPDATE_USER_IMAGE":
			case "UPLOAD_RESOURCE":
			case "GROUP_PIC": {
				String img = r.param("img");
				if (blank(img))
					return fail("No image");
				long id = nextId++;
				wiki.uploads.put(id + ".png", Base64.getMimeDecoder().decode(img));
				String url = base + "/cdn/res/" + id + ".png";
				JsonObject d = new JsonObject();
				if (c.name.equals("GROUP_PIC")) {
					JsonObject g = groups.get(c.argNum(0, -1));
					if (g == null)
						return fail("No such group");
					g.addProperty("pic", url);
					return done();
				}
				if (c.name.equals("UPDATE_USER_IMAGE"))
					c.user.addProperty("avatar", url);
				d.addProperty("avatar_url", url);
				d.addProperty("resource_id", id);
				d.addProperty("resource_url", url);
				return ok(d);
			}
			case "ACCESS_TOKEN":
			case "RQ_QUESTION_POST_COMMENT": // read back by QUESTION_HISTORY
			case "RPT_INVITE":
			case "RPT_SHARE":
				posted.add(record(c));
				return done();

			// start-up data
			case "LANGUAGE":
				return list(c, objects(data.getAsJsonArray("languages")));
			case "CATEGORIES":
			case "USER_CATEGORY_WB": {
				long who = c.name.equals("CATEGORIES") || c.arg(0) == null ? c.uid : c.argNum(0, c.uid);
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject cat : objects(data.getAsJsonArray("categories"))) {
					JsonObject o = cat.deepCopy();
					o.addProperty("wokbits", wokbits(a -> a.get("uid").getAsLong() == who && a.get("cid").getAsLong() == cat.get("id").getAsLong()));
					out.add(o);
				}
				return list(c, out);
			}
			case "QUESTION_COUNT": {
				JsonObject d = new JsonObject();
				d.addProperty("qc", questions.size());
				return ok(d);
			}
			case "PLACE_CITIES": {
				JsonObject country = find(objects(data.getAsJsonArray("countries")), x -> str(x, "ISO2").equalsIgnoreCase(c.arg(0)));
				return country == null ? fail("Unknown country") : list(c, objects(country.getAsJsonArray("cities")));
			}
			case "COUNTRIES_WITH_CURRICULUM": {
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject x : objects(data.getAsJsonArray("countries")))
					out.add(named(x.get("id").getAsLong(), str(x, "name")));
				return list(c, out);
			}
			case "SUB_CATEGORIES": {
				// Category2 list: the sub-categories of the category /<cid> (the personal quizzes' sub wheel).
				JsonArray subs = data.getAsJsonObject("sub_categories").getAsJsonArray(c.arg(0));
				return list(c, subs == null ? new ArrayList<>() : objects(subs));
			}
			case "MQ_CURRICULUM_BY_COUNTRY": {
				JsonObject country = find(objects(data.getAsJsonArray("countries")), x -> x.get("id").getAsLong() == r.num("country_id", -1));
				return country == null ? fail("Unknown country") : list(c, objects(country.getAsJsonArray("curriculums")));
			}
			case "AWARDS_INFO": {
				// The awards a user has earned, from the stored state: a first question written, a first challenge played.
				long who = c.argNum(0, c.uid);
				List<JsonObject> out = new ArrayList<>();
				List<String> names = new ArrayList<>();
				data.getAsJsonArray("awards").forEach(e -> names.add(e.getAsString()));
				if (count(questions.values(), q -> q.get("uid").getAsLong() == who) > 0) {
					// Award 2 carries the country it was earned in (AwardsAdapter shows its flag): the user's own.
					JsonObject first = award(names, "first_question"), extra = new JsonObject();
					if (users.containsKey(who) && users.get(who).has("cid"))
						extra.add("country_id", users.get(who).get("cid"));
					first.add("extra", extra);
					out.add(first);
				}
				if (count(challenges.values(), ch -> ch.get("uid").getAsLong() == who) > 0)
					out.add(award(names, "first_challenge"));
				return list(c, out);
			}
			case "AWARDS_LINKS": {
				JsonObject d = new JsonObject();
				for (String size : Wiki.AWARD_SIZES)
					d.add("badges_" + size, wiki.awardLink(size));
				return ok(d);
			}
			case "USER_LOCATION": {
				JsonObject u = users.getOrDefault(c.arg(1) != null ? c.argNum(1, c.uid) : c.argNum(0, c.uid), c.user);
				JsonObject country = find(objects(data.getAsJsonArray("countries")), x -> u.has("cid") && x.get("id").getAsLong() == u.get("cid").getAsLong());
				if (country == null)
					return done();
				JsonObject l = new JsonObject();
				l.addProperty("country_id", country.get("id").getAsInt());
				l.addProperty("country_name", str(country, "name"));
				l.addProperty("abbreviation", str(country, "ISO2"));
				l.addProperty("continent_id", country.get("continent_id").getAsInt());
				return ok(l);
			}

			// profile, people, scores
			case "GOAL_INFO": {
				// TagWOKer goal fields of me: the daily goal (set through USER) scaled to week, month and year, and the wokbits
				// earned towards each; the stand-in keeps its state for one run, so all its answers count for every period.
				int day = c.user.get("ww_goal_daily").getAsInt(), earned = wokbits(a -> a.get("uid").getAsLong() == c.uid);
				JsonObject d = woker(c.user);
				d.addProperty("goalDay", day); // TagWOKer reads the daily goal by its field name
				d.addProperty("ww_goal_weekly", day * 7);
				d.addProperty("ww_goal_monthly", day * 30);
				d.addProperty("ww_goal_yearly", day * 365);
				for (String k : new String[]{"daily", "weekly", "monthly", "yearly"})
					d.addProperty("ww_goal_" + k + "_progress", earned);
				return ok(d);
			}
			case "LEVELS_INFO": {
				// LevelInfo of me, as the login's WW part holds it.
				JsonObject d = new JsonObject();
				d.add("achieved_tasks", new JsonArray());
				d.addProperty("ww_user_level", 1 + c.user.get("wokbits").getAsInt() / 100);
				return ok(d);
			}
			case "SCOREBOARD_EXTRA": {
				long who = c.argNum(0, c.uid);
				JsonObject d = new JsonObject();
				d.addProperty("answered", count(answers, a -> a.get("uid").getAsLong() == who));
				d.addProperty("correct", count(answers, a -> a.get("uid").getAsLong() == who && a.get("correct").getAsBoolean()));
				d.addProperty("played", count(challenges.values(), ch -> ch.get("uid").getAsLong() == who));
				d.addProperty("won", count(challenges.values(), ch -> ch.get("uid").getAsLong() == who && ch.get("won").getAsBoolean()));
				d.addProperty("created_questions", count(questions.values(), q -> q.get("uid").getAsLong() == who));
				d.addProperty("added_tags", count(tags.values(), t -> t.get("uid").getAsLong() == who));
				d.addProperty("woker", follows.contains(c.uid + ">" + who) ? 1 : 0);
				return ok(d);
			}
			case "USER_PROFILE":
			case "USER_PROFILE_FB": { // USER_PROFILE_FB: me/<fbid>
				JsonObject u = c.name.equals("USER_PROFILE") ? users.get(c.argNum(0, c.uid)) : find(users.values(), x -> String.valueOf(c.argNum(0, -1)).equals(str(x, "fbid")));
				return u == null ? fail("No such user") : ok(profile(u, c.uid));
			}
			case "FOLLOW_WOKER":
			case "UNFOLLOW_WOKER": {
				// The app sends the followed id as "wid" in the body and the unfollowed one in the path.
				long other = c.arg(0) != null ? c.argNum(0, -1) : r.num("wid", -1);
				if (!users.containsKey(other) || other == c.uid)
					return fail("No such user");
				if (c.name.equals("FOLLOW_WOKER")) {
					if (follows.add(c.uid + ">" + other))
						notify(other, 1, c.user, new JsonObject()); // type 1: "added you as a WOKer" in NotificationAdapter
				} else {
					follows.remove(c.uid + ">" + other);
				}
				return done();
			}
			case "USER_FRIENDS":
				return list(c, people(u -> follows.contains(c.uid + ">" + u.get("uid").getAsLong())));
			case "FOLLOWERS": {
				long who = c.argNum(0, c.uid);
				return list(c, people(u -> follows.contains(u.get("uid").getAsLong() + ">" + who)));
			}
			case "SEARCH_WOKERS":
			case "TAG_SEARCH_WOKERS": {
				String q = Wiki.norm(c.name.equals("SEARCH_WOKERS") ? c.arg(0) : c.arg(1));
				return list(c, people(u -> u.get("uid").getAsLong() != c.uid && !u.get("nw").getAsBoolean()
						&& Wiki.norm(str(u, "fn") + " " + str(u, "ln")).contains(q)));
			}
			case "ONLINE_WOKERS":
			case "RANDOM_WOKERS":
				return list(c, people(u -> u.get("uid").getAsLong() != c.uid && !u.get("nw").getAsBoolean()));
			case "USER_NEARBY": {
				// me/<lat>/<lng>: the caller's position is kept; the answer is the others at their last sent position (WokerInfo).
				if (c.arg(1) != null) {
					c.user.addProperty("lat", Double.parseDouble(c.arg(0)));
					c.user.addProperty("lng", Double.parseDouble(c.arg(1)));
				}
				List<JsonObject> out = people(u -> u.get("uid").getAsLong() != c.uid && !u.get("nw").getAsBoolean() && u.has("lat"));
				for (JsonObject w : out) {
					JsonObject u = users.get(w.get("uid").getAsLong());
					w.add("username", w.get("name"));
					w.add("lat", u.get("lat"));
					w.add("lng", u.get("lng"));
				}
				return list(c, out);
			}
			case "NQ_CI_RAND":
			case "MQ_CI_RAND": {
				// Random players for the invite screen on quiz me/<qzid>: those the user has not challenged on it yet.
				List<JsonObject> out = people(u -> u.get("uid").getAsLong() != c.uid && !u.get("nw").getAsBoolean()
						&& find(challenges.values(), ch -> ch.get("uid").getAsLong() == c.uid && ch.get("opp").getAsLong() == u.get("uid").getAsLong() && ch.get("qzid").getAsLong() == c.argNum(0, -1)) == null);
				Collections.shuffle(out);
				return list(c, out);
			}
			case "ONLINE_COUNT":
			case "PENDING_COUNT": {
				JsonObject d = new JsonObject();
				// OnlineCountCallback reads "online_count"; WokBaseActivity.Count reads the pending count from its field "a".
				d.addProperty(c.name.equals("ONLINE_COUNT") ? "online_count" : "a", c.name.equals("ONLINE_COUNT") ? users.size()
						: count(challenges.values(), ch -> ch.get("opp").getAsLong() == c.uid && !ch.get("opp_played").getAsBoolean()));
				return ok(d);
			}
			case "SCOREBOARD_WOK_MASTER":
			case "SCOREBOARD_WIKI_MASTER":
			case "SCOREBOARD_WIKI_LEGENDS":
			case "SCOREBOARD_NIGERIA_LEGENDS":
			case "SCOREBOARD_MY_NAME":
			case "SCOREBOARD_100_PERCENTAGE":
			case "SCOREBOARD_ME":
			case "SCOREBOARD_MY_FLIPS": {
				String text = r.param("text_filter") == null ? "" : r.param("text_filter").toLowerCase();
				// Each board from the answers and quiz runs since "date" (answers of "category_id"): wokbits won, tags mastered
				// (most right answers on the tag) then and ever, full-score quizzes; "wokers": the followed.
				String since = r.param("date") == null ? "" : r.param("date");
				Predicate<JsonObject> inFilter = a -> str(a, "date").compareTo(since) >= 0 && a.get("cid").getAsLong() == r.num("category_id", a.get("cid").getAsLong());
				JsonObject nigeria = find(objects(data.getAsJsonArray("countries")), x -> "Nigeria".equals(str(x, "name")));
				List<JsonObject> out = people(u -> !u.get("nw").getAsBoolean() && u.get("scoreboard_visibility").getAsInt() == 1
						&& (str(u, "fn") + " " + str(u, "ln")).toLowerCase().contains(text)
						&& (r.param("country_id") == null || u.has("cid") && u.get("cid").getAsLong() == r.num("country_id", 0))
						&& (r.param("wokers") == null || follows.contains(c.uid + ">" + u.get("uid").getAsLong()))
						&& (!c.name.equals("SCOREBOARD_NIGERIA_LEGENDS") || nigeria.get("id").equals(u.get("cid")))
						&& (!c.name.equals("SCOREBOARD_MY_NAME") || Wiki.norm(str(u, "fn")).equals(Wiki.norm(str(c.user, "fn")))));
				for (JsonObject u : out) {
					long id = u.get("uid").getAsLong();
					Predicate<JsonObject> run = ch -> ch.get("uid").getAsLong() == id && str(ch, "date").compareTo(since) >= 0;
					u.addProperty("wokbits", wokbits(a -> a.get("uid").getAsLong() == id && inFilter.test(a)));
					u.addProperty("wikimaster", count(tags.values(), t -> master(t, inFilter) == id));
					u.addProperty("historical_wikimaster", count(tags.values(), t -> master(t, a -> true) == id));
					u.addProperty("correct_quizzes", count(challenges.values(), ch -> run.test(ch) && ch.get("finished").getAsBoolean() && ch.get("correct").getAsInt() == ch.get("total").getAsInt()));
					u.addProperty("total_taken_quizzes", count(challenges.values(), run));
					u.addProperty("total_challenges", count(challenges.values(), ch -> run.test(ch) && ch.get("opp").getAsLong() != 0));
					u.addProperty("total_challenges_win", count(challenges.values(), ch -> run.test(ch) && ch.get("won").getAsBoolean()));
				}
				String key = c.name.equals("SCOREBOARD_WIKI_MASTER") ? "wikimaster" : c.name.endsWith("_LEGENDS") ? "historical_wikimaster"
						: c.name.equals("SCOREBOARD_100_PERCENTAGE") ? "correct_quizzes" : "wokbits";
				if (!key.equals("wokbits"))
					out.removeIf(u -> u.get(key).getAsInt() == 0);
				out.sort(Comparator.comparingInt((JsonObject u) -> -u.get(key).getAsInt()));
				for (int i = 0; i < out.size(); i++)
					out.get(i).addProperty("rank", i + 1);
				return list(c, out);
			}

			// tags and the home feed
			case "ADD_TAG": {
				JsonObject q = questions.get(r.num("qid", -1));
				String name = r.param("tag_name");
				if (q == null || blank(name))
					return fail("Question or tag name missing");
				if (q.get("uid").getAsLong() != c.uid)
					return fail("Not your question");
				JsonObject t = tag(name, (int) r.num("lngid", q.get("lngid").getAsInt()), c.uid);
				JsonArray qt = q.getAsJsonArray("tags");
				if (!qt.contains(t.get("tid")))
					qt.add(t.get("tid"));
				return ok(tagJson(t, c.uid));
			}
			case "REMOVE_QUESTION_TAG": {
				JsonObject q = questions.get(c.argNum(0, -1));
				if (q == null)
					return fail("No such question");
				q.getAsJsonArray("tags").remove(new com.google.gson.JsonPrimitive(c.argNum(1, -1)));
				return done();
			}
			case "FAVORITE_TAG":
			case "UN_FAVORITE_TAG": {
				JsonObject t = tags.get(c.argNum(0, -1));
				if (t == null && c.arg(0) != null)
					t = tag(c.arg(0), langOf(c), c.uid);
				if (t == null)
					return fail("No such tag");
				if (c.name.equals("FAVORITE_TAG"))
					favourites.add(c.uid + ">" + t.get("tid").getAsLong());
				else
					favourites.remove(c.uid + ">" + t.get("tid").getAsLong());
				return ok(tagJson(t, c.uid));
			}
			case "TAG_DETAILS":
			case "TAG_DETAILS_BY_ID": {
				JsonObject t = c.name.equals("TAG_DETAILS_BY_ID") ? tags.get(c.argNum(0, -1))
						: find(tags.values(), x -> Wiki.norm(str(x, "tn")).equals(Wiki.norm(c.arg(0))));
				if (t == null && c.name.equals("TAG_DETAILS") && c.arg(0) != null)
					t = tag(c.arg(0), c.arg(1) != null ? (int) c.argNum(1, 901) : langOf(c), c.uid);
				return t == null ? fail("No such tag") : ok(tagJson(t, c.uid));
			}
			case "TAG_USERS":
			case "TAG_WOKERS": {
				long tid = c.argNum(0, -1);
				return list(c, people(u -> find(challenges.values(), ch -> ch.get("tid").getAsLong() == tid
						&& ch.get("uid").getAsLong() == u.get("uid").getAsLong()) != null));
			}
			case "MQ_USERS":
			case "MQ_WOKERS": {
				// The players of personal quiz me/<mqid> (MQ_WOKERS: those the user follows), found by name text.
				long mqid = c.argNum(0, -1);
				String text = Wiki.norm(r.param("text"));
				return list(c, people(u -> (c.name.equals("MQ_USERS") || follows.contains(c.uid + ">" + u.get("uid").getAsLong()))
						&& Wiki.norm(str(u, "fn") + " " + str(u, "ln")).contains(text) && find(challenges.values(), ch -> ch.get("qzid").getAsLong() == mqid
						&& ch.get("uid").getAsLong() == u.get("uid").getAsLong()) != null));
			}
			case "PROFILE_100":
			case "PROFILE_WIKI_MASTER": {
				// WikiTag list of me/<uid>/<page>: the tags whose quiz the user finished all right (100), or where the user holds the best score.
				long who = c.argNum(0, c.uid);
				List<JsonObject> out = tagList(c, t -> {
					Predicate<JsonObject> run = ch -> ch.get("tid").getAsLong() == t.get("tid").getAsLong() && ch.get("finished").getAsBoolean();
					if (c.name.equals("PROFILE_100"))
						return find(challenges.values(), ch -> run.test(ch) && ch.get("uid").getAsLong() == who && ch.get("correct").getAsInt() == ch.get("total").getAsInt()) != null;
					JsonObject top = null;
					for (JsonObject ch : challenges.values())
						if (run.test(ch) && (top == null || ch.get("score").getAsInt() > top.get("score").getAsInt()))
							top = ch;
					return top != null && top.get("uid").getAsLong() == who && top.get("score").getAsInt() > 0;
				});
				return list(c, pathPage(out, c.argNum(1, 0)));
			}
			case "TAG_RANDOM":
			case "TAG_RANDOM_CHALLENGE": {
				List<JsonObject> withQuiz = new ArrayList<>();
				for (JsonObject t : tags.values())
					if (quizQuestions(t.get("tid").getAsLong()).size() > 0)
						withQuiz.add(t);
				if (withQuiz.isEmpty())
					return done();
				Collections.shuffle(withQuiz);
				return ok(tagJson(withQuiz.get(0), c.uid));
			}
			case "LQ_LATEST_ALL":
			case "LQ_SUBJECT_MAIN":
			case "LQ_SUBJECT_ADDED":
			case "LQ_ME_QUIZZES":
			case "EOT_RTP":
			case "SEARCH_HSS":
			case "SEARCH_LSA": {
				List<JsonObject> out = tagList(c, t -> c.name.startsWith("LQ") || c.name.equals("EOT_RTP")
						|| taken(c.uid, t.get("tid").getAsLong()));
				Collections.reverse(out);
				return list(c, out);
			}
			case "WIKI_RANDOM": {
				List<JsonObject> out = tagList(c, t -> true);
				Collections.shuffle(out);
				return list(c, out);
			}
			case "LQ_POPULAR_BY_DATE": {
				List<JsonObject> out = tagList(c, t -> true);
				out.sort(Comparator.comparingInt((JsonObject t) -> -t.get("tut").getAsInt()));
				return list(c, out);
			}
			case "LQ_LATEST_WOKER":
				return list(c, tagList(c, t -> follows.contains(c.uid + ">" + t.get("uid").getAsLong())));
			case "LQ_HISTORY":
			case "LQ_ME":
			case "SEARCH_TAKEN_TAGS": {
				String q = Wiki.norm(r.param("text"));
				return list(c, tagList(c, t -> taken(c.uid, t.get("tid").getAsLong()) && Wiki.norm(str(t, "tn")).contains(q)));
			}
			case "LQ_FAVORITES":
				return list(c, tagList(c, t -> favourites.contains(c.uid + ">" + t.get("tid").getAsLong())));
			case "TAG_SEARCH": {
				String q = Wiki.norm(c.arg(0));
				return list(c, tagList(c, t -> Wiki.norm(str(t, "tn")).contains(q)));
			}

			// questions
			case "CREATE_QUESTION": {
				JsonObject j = r.json;
				if (j == null || blank(str(j, "text")) || !j.has("ans") || j.getAsJsonArray("ans").size() < 2)
					return fail("A question needs a text and at least two answers");
				long qid = nextId++;
				JsonObject q = new JsonObject();
				q.addProperty("qid", qid);
				q.addProperty("uid", c.uid);
				q.addProperty("qtext", str(j, "text"));
				q.addProperty("cid", j.has("category_id") ? j.get("category_id").getAsLong() : 1);
				q.addProperty("lngid", j.has("language_id") ? j.get("language_id").getAsInt() : 901);
				q.addProperty("img_url", str(j, "img_url"));
				q.addProperty("img_desc", str(j, "img_desc"));
				q.addProperty("answer_time", 20);
				q.addProperty("class", "A");
				q.addProperty("create_date", now());
				JsonArray ans = new JsonArray();
				for (JsonElement e : j.getAsJsonArray("ans")) {
					JsonObject a = new JsonObject();
					a.addProperty("aid", nextId++);
					a.addProperty("atext", e.getAsString());
					ans.add(a);
				}
				// The first answer given is the correct one.
				q.addProperty("correct_aid", ans.get(0).getAsJsonObject().get("aid").getAsLong());
				q.add("answers", ans);
				q.add("tags", new JsonArray());
				questions.put(qid, q);
				return ok(questionJson(q, false));
			}
			case "EDIT_QUESTION":
			case "UPDATE_QUESTION": {
				JsonObject j = r.json == null ? new JsonObject() : r.json;
				long qid = j.has("qid") ? j.get("qid").getAsLong() : j.has("id") ? j.get("id").getAsLong() : -1;
				JsonObject q = questions.get(qid);
				if (q == null)
					return fail("No such question");
				if (q.get("uid").getAsLong() != c.uid)
					return fail("Not your question");
				if (j.has("text"))
					q.addProperty("qtext", j.get("text").getAsString());
				if (j.has("answers"))
					for (JsonElement e : j.getAsJsonArray("answers")) {
						JsonObject a = find(objects(q.getAsJsonArray("answers")), x -> x.get("aid").getAsLong() == e.getAsJsonObject().get("aid").getAsLong());
						if (a != null)
							a.add("atext", e.getAsJsonObject().get("atext"));
					}
				String[][] fields = {{"language_id", "lngid"}, {"languageId", "lngid"}, {"imageUrl", "img_url"},
						{"pic_url", "img_url"}, {"imageDesc", "img_desc"}, {"categoryId", "cid"},
						{"answerTime", "answer_time"}, {"extraInfo", "extra_info"}, {"question_class", "class"}, {"mclass", "class"},
						{"category_id", "cid"}, {"pic", "img_url"}, {"pic_desc", "img_desc"}, {"answer_time", "answer_time"},
						{"extra_info", "extra_info"}};
				for (String[] f : fields)
					if (j.has(f[0]) && !j.get(f[0]).isJsonNull())
						q.add(f[1], j.get(f[0]));
				return c.name.equals("EDIT_QUESTION") ? ok(questionJson(q, false)) : done();
			}
			case "GET_SINGLE_QUESTION": {
				JsonObject q = questions.get(c.argNum(0, -1));
				return q == null ? fail("No such question") : ok(editQuestion(q, c.uid));
			}
			case "LIST_MY_QUESTIONS":
			case "BROWSE_ALL_QUESTION":
			case "HEARTED_QUESTIONS":
			case "TAKEN_QUESTIONS": {
				long who = c.name.equals("TAKEN_QUESTIONS") && !"me".equals(c.seg.isEmpty() ? "me" : c.seg.get(0)) ? Long.parseLong(c.seg.get(0)) : c.uid;
				Predicate<JsonObject> p;
				switch (c.name) {
					case "LIST_MY_QUESTIONS":
						String text = Wiki.norm(r.param("text"));
						p = q -> q.get("uid").getAsLong() == who && Wiki.norm(str(q, "qtext")).contains(text);
						break;
					case "HEARTED_QUESTIONS":
						p = q -> hearts.contains(who + ">" + q.get("qid").getAsLong());
						break;
					case "TAKEN_QUESTIONS":
						p = q -> find(answers, a -> a.get("uid").getAsLong() == who && a.get("qid").getAsLong() == q.get("qid").getAsLong()) != null;
						break;
					default:
						String cls = r.param("class");
						p = q -> cls == null || cls.equals(str(q, "class"));
				}
				List<JsonObject> all = new ArrayList<>();
				for (JsonObject q : questions.values())
					if (p.test(q))
						all.add(editQuestion(q, c.uid));
				Collections.reverse(all);
				long page = Math.max(1, c.seg.isEmpty() ? 1 : c.argNum(c.arg(1) != null ? 1 : 0, 1));
				JsonArray qs = new JsonArray();
				all.stream().skip((page - 1) * PAGE).limit(PAGE).forEach(qs::add);
				JsonObject h = new JsonObject();
				h.add("questions", qs);
				h.addProperty("created_questions", count(questions.values(), q -> q.get("uid").getAsLong() == who));
				h.addProperty("created_hearts", count(hearts, s -> s.startsWith(who + ">")));
				h.addProperty("created_tags", count(tags.values(), t -> t.get("uid").getAsLong() == who));
				h.addProperty("taken_questions", count(answers, a -> a.get("uid").getAsLong() == who));
				h.addProperty("total_questions", all.size());
				h.addProperty("total_questions_with_pic", count(all, q -> q.has("pic_url") && !q.get("pic_url").isJsonNull()));
				return ok(h);
			}
			case "HEART_QUESTION":
			case "UN_HEART_QUESTION":
			case "ALERT_QUESTION":
			case "ALERT_DISABLE": {
				long qid = c.name.equals("ALERT_QUESTION") ? r.num("qid", -1) : c.argNum(0, -1);
				JsonObject q = questions.get(qid);
				if (q == null)
					return fail("No such question");
				Set<String> set = c.name.contains("HEART") ? hearts : alerts;
				if (c.name.startsWith("UN_") || c.name.equals("ALERT_DISABLE")) {
					set.remove(c.uid + ">" + qid);
				} else if (set.add(c.uid + ">" + qid) && c.name.equals("HEART_QUESTION")) {
					JsonObject info = new JsonObject();
					info.addProperty("qid", qid);
					info.addProperty("qt", str(q, "qtext"));
					notify(q.get("uid").getAsLong(), 8, c.user, info); // type 8: "liked your question"
				}
				return done();
			}
			case "QUESTION_USERS": {
				// UserConversation list of <qid>/<page>: the users who answered the question.
				long qid = c.argNum(0, -1);
				return list(c, pathPage(people(u -> find(answers, a -> a.get("qid").getAsLong() == qid && a.get("uid").getAsLong() == u.get("uid").getAsLong()) != null), c.argNum(1, 0)));
			}
			case "QUESTION_HISTORY": {
				// The comments posted on the question (RQ_QUESTION_POST_COMMENT) as QuestionLog entries of type 13.
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject p : posted)
					if (str(p, "endpoint").equals("RQ_QUESTION_POST_COMMENT") && String.valueOf(c.argNum(0, -1)).equals(str(p.getAsJsonObject("params"), "qid"))) {
						JsonObject log = new JsonObject(), info = new JsonObject();
						log.addProperty("type", 13);
						info.add("comment", p.getAsJsonObject("params").get("comment"));
						log.add("info", info);
						if (users.containsKey(p.get("uid").getAsLong()))
							log.add("user", userBase(users.get(p.get("uid").getAsLong())));
						out.add(log);
					}
				return list(c, out);
			}
			// the questions of a personal quiz (MQ_CREATE), kept as its "qids"
			case "MQ_CREATED":
			case "MQ_WOKER_QUIZZES": // me/<uid>: that creator's quizzes
			case "QUIZ_SEARCH_CREATED": {
				String text = Wiki.norm(r.param("text"));
				long who = c.name.equals("MQ_WOKER_QUIZZES") ? c.argNum(0, c.uid) : c.uid;
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject mq : manualQuizzes.values())
					if (mq.get("uid").getAsLong() == who && Wiki.norm(str(mq, "name")).contains(text))
						out.add(manualQuiz(mq));
				return list(c, out);
			}
			case "QUIZ_ADD_QUESTION":
			case "QUIZ_REMOVE_QUESTION": {
				boolean add = c.name.equals("QUIZ_ADD_QUESTION");
				JsonObject mq = manualQuizzes.get(add ? r.num("mqid", -1) : c.argNum(0, -1));
				long qid = add ? r.num("qid", -1) : c.argNum(1, -1);
				if (mq == null || !questions.containsKey(qid))
					return fail("No such quiz or question");
				if (mq.get("uid").getAsLong() != c.uid)
					return fail("Not your quiz");
				if (!mq.has("qids"))
					mq.add("qids", new JsonArray());
				JsonArray qids = mq.getAsJsonArray("qids");
				qids.remove(new com.google.gson.JsonPrimitive(qid));
				if (add)
					qids.add(qid);
				mq.addProperty("qc", qids.size());
				return done();
			}
			case "MQ_CREATED_QUESTIONS": {
				// SingleQuestionModel list of me/<mqid>: the questions added to the personal quiz.
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject q : mqQuestions(manualQuizzes.get(c.argNum(0, -1))))
					out.add(editQuestion(q, c.uid));
				return list(c, out);
			}
			case "MQ_TAGS": {
				// WikiTag list of me/<mqid>: the tags of the personal quiz's questions.
				Set<Long> tids = new HashSet<>();
				for (JsonObject q : mqQuestions(manualQuizzes.get(c.argNum(0, -1))))
					q.getAsJsonArray("tags").forEach(e -> tids.add(e.getAsLong()));
				List<JsonObject> out = tagList(c, t -> tids.contains(t.get("tid").getAsLong()));
				return list(c, out);
			}
			case "MQ_START":
			case "MQ_CHALLENGE_START": {
				// A run through the questions of personal quiz me/<mqid>; the attempt is kept like a tag quiz's, under qzid = mqid.
				// A challenge is started as me/<opponent>/<mqid> (ChallengeLoadingFragment).
				boolean vs = c.name.equals("MQ_CHALLENGE_START");
				JsonObject mq = manualQuizzes.get(c.argNum(vs ? 1 : 0, -1));
				List<JsonObject> qs = mqQuestions(mq);
				if (qs.isEmpty())
					return fail("This quiz has no questions");
				// Later pages (the "next" link below) come back with the run's chid.
				JsonObject ch = run(r.num("chid", -1), c.uid, vs ? c.argNum(0, 0) : 0, 0, mq.get("mqid").getAsLong(), qs.size());
				long chid = ch.get("chid").getAsLong();
				int page = (int) Math.max(1, r.num("page", 1));
				int limit = c.user.get("ww_quiz_limit").getAsInt();
				JsonArray out = new JsonArray();
				for (JsonObject q : qs.subList(Math.min(qs.size(), (page - 1) * limit), Math.min(qs.size(), page * limit))) {
					JsonObject x = questionJson(q, true);
					// MQAnswer reads "correct" as a boolean.
					for (JsonElement a : x.getAsJsonArray("answers"))
						a.getAsJsonObject().addProperty("correct", a.getAsJsonObject().get("correct").getAsInt() == 1);
					out.add(x);
				}
				JsonObject d = new JsonObject();
				d.add("qzid", mq.get("mqid"));
				d.addProperty("chid", chid);
				d.add("dn", mq.get("name"));
				d.add("mq", manualQuiz(mq));
				d.add("qs", out);
				d.add("submissionToken", ch.get("submissiontoken"));
				JsonObject o = ok(d);
				return runPage(o, r, chid, page, limit, qs.size());
			}
			case "QUESTION_DISTRIBUTION_GRAPH": // wf/graph/<qid>, asked when the viewer has answered: the same items
			case "QUESTION_GRAPH": {
				// QuestionGraphItem list of me/<qid>: how many answers earned each wokbit score (10 right, 0 wrong), lowest first.
				long qid = c.argNum(0, -1);
				JsonArray out = new JsonArray();
				for (int bits : new int[]{0, 10}) {
					int n = count(answers, a -> a.get("qid").getAsLong() == qid && a.get("correct").getAsBoolean() == (bits > 0));
					if (n > 0) {
						JsonObject g = new JsonObject();
						g.addProperty("wokbits", bits);
						g.addProperty("total", n);
						out.add(g);
					}
				}
				return out.size() == 0 ? done() : ok(out);
			}
			case "LIST_QUESTION_EXTRA": {
				// EditQuestionExtra of me/<qid>: the answers with their shares, the viewer's last answer, tags, the manual quizzes holding it.
				JsonObject q = questions.get(c.argNum(0, -1));
				if (q == null)
					return fail("No such question");
				JsonObject eq = editQuestion(q, c.uid), d = new JsonObject();
				d.add("answers", eq.get("ans"));
				d.add("tags", eq.get("tags"));
				JsonArray mqs = new JsonArray();
				for (JsonObject mq : manualQuizzes.values())
					if (mq.has("qids") && mq.getAsJsonArray("qids").contains(q.get("qid")))
						mqs.add(manualQuiz(mq));
				d.add("mqs", mqs);
				JsonObject mine = null;
				for (JsonObject a : answers)
					if (a.get("uid").getAsLong() == c.uid && a.get("qid").getAsLong() == q.get("qid").getAsLong())
						mine = a;
				if (mine != null) {
					JsonObject me = new JsonObject();
					me.add("aid", mine.get("aid"));
					d.add("me", me);
				}
				return ok(d);
			}

			// quizzes and challenges
			case "START_QUIZ":
			case "CHALLENGE_START": {
				// A challenge is started as me/<opponent>/<qzid> (ChallengeLoadingFragment); its quiz id tells the tag.
				boolean vs = c.name.equals("CHALLENGE_START");
				long qzid = c.argNum(1, -1), tid = vs ? qzid - QUIZ_BASE : c.argNum(0, -1);
				JsonObject t = tags.get(tid);
				List<JsonObject> qs = t == null ? List.of() : quizQuestions(tid);
				if (t == null || qs.isEmpty() || qzid != QUIZ_BASE + tid)
					return fail("This quiz has no questions");
				JsonObject ch = run(r.num("chid", -1), c.uid, vs ? c.argNum(0, 0) : r.num("opp", 0), tid, qzid, qs.size());
				long chid = ch.get("chid").getAsLong();
				int page = (int) Math.max(1, r.num("page", 1));
				int limit = c.user.get("ww_quiz_limit").getAsInt();
				JsonArray out = new JsonArray();
				qs.stream().skip((long) (page - 1) * limit).limit(limit).forEach(q -> out.add(questionJson(q, true)));
				JsonObject d = new JsonObject();
				d.addProperty("qzid", qzid);
				d.addProperty("chid", chid);
				d.addProperty("dn", str(t, "tn"));
				d.add("tag", tagJson(t, c.uid));
				d.add("qs", out);
				d.addProperty("submissionToken", str(ch, "submissiontoken"));
				JsonObject o = head(1, "", null);
				o.getAsJsonObject("head").addProperty("submissiontoken", str(ch, "submissiontoken"));
				o.add("data", d);
				return runPage(o, r, chid, page, limit, qs.size());
			}
			case "QUIZ_ANSWER_SUBMIT":
			case "CHALLENGE_SUBMIT":
			case "MQ_SUBMIT":
			case "MQ_CHALLENGE_SUBMIT": {
				JsonObject q = questions.get(r.num("qid", -1));
				if (q == null)
					return fail("No such question");
				long aid = r.num("aid", -1);
				boolean correct = aid == q.get("correct_aid").getAsLong();
				int gained = correct ? 10 : 0;
				JsonObject log = new JsonObject();
				log.addProperty("uid", c.uid);
				log.addProperty("date", now());
				log.addProperty("qid", q.get("qid").getAsLong());
				log.addProperty("cid", q.get("cid").getAsLong());
				log.addProperty("aid", aid);
				log.addProperty("correct", correct);
				log.addProperty("wokbits", gained);
				log.addProperty("tid", r.num("tid", 0));
				log.addProperty("qzid", r.num("qzid", 0));
				log.addProperty("time", r.param("time") == null ? 0 : Double.parseDouble(r.param("time")));
				answers.add(log);
				c.user.addProperty("wokbits", c.user.get("wokbits").getAsInt() + gained);
				JsonObject ch = challenges.get(r.num("chid", -1));
				if (ch == null)
					ch = find(challenges.values(), x -> x.get("uid").getAsLong() == c.uid && x.get("qzid").getAsLong() == r.num("qzid", -1) && !x.get("finished").getAsBoolean());
				if (ch != null) {
					ch.addProperty("answered", ch.get("answered").getAsInt() + 1);
					ch.addProperty("correct", ch.get("correct").getAsInt() + (correct ? 1 : 0));
					ch.addProperty("score", ch.get("score").getAsInt() + gained);
					if (ch.get("answered").getAsInt() >= ch.get("total").getAsInt()) {
						ch.addProperty("finished", true);
						ch.addProperty("won", ch.get("correct").getAsInt() * 2 > ch.get("total").getAsInt());
					}
				}
				if (c.name.equals("QUIZ_ANSWER_SUBMIT") || c.name.equals("MQ_SUBMIT"))
					return done();
				JsonObject d = new JsonObject();
				d.addProperty("aid", aid);
				d.addProperty("qid", q.get("qid").getAsLong());
				d.addProperty("status", correct ? 1 : 0);
				d.add("t", log.get("time"));
				d.addProperty("wokbits", gained);
				return ok(d);
			}
			case "AQA":
			case "MQ_AQA": {
				// The score of the user's latest attempt at the quiz: me/<tid>/<qzid> (me/<mqid>/<qzid> for a personal quiz, kept under its mqid).
				long qzid = c.argNum(c.arg(1) != null && c.name.equals("AQA") ? 1 : 0, -1);
				JsonObject ch = null;
				for (JsonObject x : challenges.values())
					if (x.get("uid").getAsLong() == c.uid && x.get("qzid").getAsLong() == qzid)
						ch = x;
				if (ch == null)
					return fail("No such quiz");
				int total = Math.max(1, ch.get("total").getAsInt());
				JsonObject d = new JsonObject();
				d.add("user_score", ch.get("score"));
				d.add("user_tag_score", ch.get("score"));
				d.add("user_quiz_score", ch.get("score"));
				d.addProperty("user_percentage", 100f * ch.get("correct").getAsInt() / total);
				d.add("wokbits", c.user.get("wokbits"));
				return ok(d);
			}
			case "ACA":
			case "MQ_ACA": {
				// ACA of me/<opponent>/<tid or mqid>/<chid>: the wokbits each side earned in the challenge's quiz, their places
				// among its players (before and after this run) and their wins against each other.
				JsonObject ch = challenges.get(c.argNum(2, -1));
				if (ch == null || ch.get("uid").getAsLong() != c.uid)
					return fail("No such challenge");
				long opp = c.argNum(0, -1);
				Map<Long, Integer> scores = new HashMap<>();
				for (JsonObject a : answers)
					if (a.get("qzid").getAsLong() == ch.get("qzid").getAsLong())
						scores.merge(a.get("uid").getAsLong(), a.get("wokbits").getAsInt(), Integer::sum);
				int mine = scores.getOrDefault(c.uid, 0), theirs = scores.getOrDefault(opp, 0);
				JsonObject d = new JsonObject();
				d.add("user_score", ch.get("score"));
				d.addProperty("opp_score", theirs);
				d.addProperty("user_pos", place(scores, c.uid, mine));
				d.addProperty("user_old_pos", place(scores, c.uid, mine - ch.get("score").getAsInt()));
				d.addProperty("opp_pos", place(scores, opp, theirs));
				d.addProperty("user_win", count(challenges.values(), x -> x.get("won").getAsBoolean() && x.get("uid").getAsLong() == c.uid && x.get("opp").getAsLong() == opp));
				d.addProperty("opp_win", count(challenges.values(), x -> x.get("won").getAsBoolean() && x.get("uid").getAsLong() == opp && x.get("opp").getAsLong() == c.uid));
				d.addProperty("user_percentage", 100f * ch.get("correct").getAsInt() / Math.max(1, ch.get("total").getAsInt()));
				d.add("wokbits", c.user.get("wokbits"));
				return ok(d);
			}
			case "YOU_TAG_QUIZ": {
				long tid = c.argNum(0, -1);
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject ch : challenges.values())
					if (ch.get("uid").getAsLong() == c.uid && ch.get("tid").getAsLong() == tid)
						out.add(normalQuiz(ch));
				return list(c, out);
			}
			case "MQ_ME_QUIZZES": {
				// ManualQuiz list of me/<mqid>: the user's runs through the personal quiz (kept under qzid = mqid), newest first.
				JsonObject mq = manualQuizzes.get(c.argNum(0, -1));
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject ch : challenges.values())
					if (mq != null && ch.get("uid").getAsLong() == c.uid && ch.get("qzid").getAsLong() == mq.get("mqid").getAsLong()) {
						JsonObject o = manualQuiz(mq), n = normalQuiz(ch);
						for (String k : new String[]{"qzid", "cd", "wokbits", "cp"})
							o.add(k, n.get(k));
						o.add("tqt", ch.get("total"));
						o.add("taken_questions", ch.get("answered"));
						out.add(0, o);
					}
				return list(c, out);
			}
			case "QUIZ_REVIEW":
			case "MQ_REVIEW": {
				// me/<qzid>; a personal quiz's attempts are kept under its mqid.
				JsonObject ch = find(challenges.values(), x -> x.get("uid").getAsLong() == c.uid && x.get("qzid").getAsLong() == c.argNum(0, -1));
				if (ch == null)
					return fail("No such quiz");
				// The attempt as NormalQuiz and as the review summary (QuizReviewModel) read it.
				JsonObject o = normalQuiz(ch);
				o.add("correct_answers", ch.get("correct"));
				o.addProperty("incorrect_answers", ch.get("answered").getAsInt() - ch.get("correct").getAsInt());
				o.add("user_percentage", o.get("cp"));
				o.add("quiz_percentage", o.get("cp"));
				double time = 0;
				for (JsonObject a : answers)
					if (a.get("uid").getAsLong() == c.uid && a.get("qzid").getAsLong() == ch.get("qzid").getAsLong())
						time += a.get("time").getAsDouble();
				o.addProperty("total_time", time);
				return ok(o);
			}
			case "QUIZ_QUESTION_REVIEW":
			case "MQ_QUESTION_REVIEW":
			case "MQ_CHALLENGE_QUESTION_REVIEW": {
				// The questions of the user's quiz (me/<qzid>; a personal quiz's runs are kept under its mqid) with the user's answer;
				// status 1/0 keeps right/wrong ones. MQ_CHALLENGE_QUESTION_REVIEW (me/<chid>) adds the opponent's answers.
				JsonObject vs = c.name.equals("MQ_CHALLENGE_QUESTION_REVIEW") ? challenges.get(c.argNum(0, -1)) : null;
				long qzid = vs != null ? vs.get("qzid").getAsLong() : c.argNum(0, -1);
				long other = vs == null ? -1 : vs.get("uid").getAsLong() == c.uid ? vs.get("opp").getAsLong() : vs.get("uid").getAsLong();
				JsonObject mq = manualQuizzes.get(qzid);
				String status = r.param("status");
				List<JsonObject> out = new ArrayList<>();
				int taken = 0, right = 0;
				for (JsonObject q : c.name.startsWith("MQ") ? mqQuestions(mq) : quizQuestions(qzid - QUIZ_BASE)) {
					JsonObject mine = null, theirs = null;
					for (JsonObject a : answers)
						if (a.get("qid").getAsLong() == q.get("qid").getAsLong() && a.get("qzid").getAsLong() == qzid)
							if (a.get("uid").getAsLong() == c.uid)
								mine = a;
							else if (a.get("uid").getAsLong() == other)
								theirs = a;
					if (mine != null) {
						taken++;
						right += mine.get("correct").getAsBoolean() ? 1 : 0;
					}
					if (mine == null || status != null && mine.get("correct").getAsBoolean() != status.equals("1"))
						continue;
					JsonObject o = editQuestion(q, c.uid);
					JsonArray ans = new JsonArray();
					for (JsonObject a : objects(q.getAsJsonArray("answers"))) {
						JsonObject x = new JsonObject();
						x.add("answer_id", a.get("aid"));
						x.add("answer_text", a.get("atext"));
						x.addProperty("correct", a.get("aid").getAsLong() == q.get("correct_aid").getAsLong());
						// QRAnswer.percentage: the share of all answers to the question that chose this one.
						x.addProperty("percentage", 100f * count(answers, g -> g.get("qid").equals(q.get("qid")) && g.get("aid").equals(a.get("aid")))
								/ count(answers, g -> g.get("qid").equals(q.get("qid"))));
						ans.add(x);
					}
					o.add("answers", ans);
					o.remove("ans");
					for (JsonObject a : theirs == null ? List.of(mine) : List.of(mine, theirs)) {
						JsonObject user = new JsonObject();
						user.add("status", a.get("correct"));
						user.add("aid", a.get("aid"));
						user.add("time", a.get("time"));
						user.add("wokbits", a.get("wokbits"));
						o.add(a == mine ? "user" : "opp", user);
					}
					out.add(o);
				}
				JsonObject page = list(c, out), more = new JsonObject(), stats = new JsonObject();
				stats.addProperty("total_questions", taken);
				stats.addProperty("correct_questions", right);
				more.add("stats", stats);
				if (users.containsKey(other))
					more.add("opp_info", woker(users.get(other)));
				JsonObject pg = new JsonObject();
				pg.addProperty("limit", PAGE);
				pg.addProperty("current_page", 1);
				more.add("page", pg);
				page.add("more", more);
				return page;
			}
			case "CHALLENGES_ME":
			case "CHALLENGE_PENDING": {
				boolean pending = c.name.equals("CHALLENGE_PENDING");
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject ch : challenges.values()) {
					JsonObject t = tags.get(ch.get("tid").getAsLong()), owner = users.get(ch.get("uid").getAsLong());
					if (t == null || owner == null)
						continue;
					if (pending ? ch.get("opp").getAsLong() == c.uid && !ch.get("opp_played").getAsBoolean()
							: ch.get("uid").getAsLong() == c.uid || ch.get("opp").getAsLong() == c.uid) {
						JsonObject o = new JsonObject();
						o.add("qzid", ch.get("qzid"));
						o.add("date", ch.get("date"));
						if (pending) {
							o.add("uid", owner.get("uid"));
							o.add("fn", owner.get("fn"));
							o.add("ln", owner.get("ln"));
							o.add("avatar", owner.get("avatar"));
							o.add("tid", t.get("tid"));
							o.add("tn", t.get("tn"));
							o.add("qn", t.get("tn"));
						} else {
							o.add("chid", ch.get("chid"));
							o.add("user", userBase(owner));
							o.add("tag", tagJson(t, c.uid));
							JsonObject opp = users.get(ch.get("opp").getAsLong());
							if (opp != null)
								o.add("opp", woker(opp));
						}
						out.add(o);
					}
				}
				Collections.reverse(out);
				return list(c, out);
			}
			case "MQ_CREATE": {
				// A personal quiz (ManualQuiz fields) of me, named by the create dialog.
				if (blank(r.param("name")))
					return fail("Name missing");
				JsonObject mq = new JsonObject();
				mq.addProperty("mqid", nextId++);
				mq.addProperty("uid", c.uid);
				mq.addProperty("name", r.param("name"));
				mq.addProperty("info", r.param("info"));
				mq.addProperty("category_id", r.num("category_id", 0));
				mq.addProperty("lngid", r.num("lngid", 901));
				mq.addProperty("create_date", now());
				mq.addProperty("qc", 0);
				manualQuizzes.put(mq.get("mqid").getAsLong(), mq);
				return ok(manualQuiz(mq));
			}
			case "MQ_COMPLETE_INFO": {
				JsonObject mq = manualQuizzes.get(c.argNum(0, -1));
				return mq == null ? fail("No such quiz") : ok(manualQuiz(mq));
			}
			case "MQ_INFO": {
				// me/<mqid> with how many of its questions the user has answered.
				JsonObject mq = manualQuizzes.get(c.argNum(0, -1));
				if (mq == null)
					return fail("No such quiz");
				JsonObject o = manualQuiz(mq);
				o.addProperty("taken_questions", count(answers, a -> a.get("uid").getAsLong() == c.uid && a.get("qzid").getAsLong() == mq.get("mqid").getAsLong()));
				return ok(o);
			}
			case "MQ_UPDATE": {
				// me/<mqid>: the fields sent by the edit dialog, the language dialog and the picture/category screen.
				JsonObject mq = manualQuizzes.get(c.argNum(0, -1));
				if (mq == null)
					return fail("No such quiz");
				if (mq.get("uid").getAsLong() != c.uid)
					return fail("Not your quiz");
				for (String k : new String[]{"name", "info", "thumbnail"})
					if (r.param(k) != null)
						mq.addProperty(k.equals("thumbnail") ? "th" : k, r.param(k));
				for (String k : new String[]{"category_id", "lngid"})
					if (r.param(k) != null)
						mq.addProperty(k, r.num(k, 0));
				return done();
			}
			case "MQ_BROWSE":
			case "LQ_LATEST_MQ":
			case "MQ_RESULTS":
			case "MQ_SEARCH":
			case "QUIZ_SEARCH": { // the same path as MQ_SEARCH
				// Personal quizzes as ManualQuiz: browse (sort AZ/ZA by name, else newest first), latest, those I answered (results),
				// or a search by name text and category id.
				String text = r.param("text") == null ? "" : r.param("text").toLowerCase();
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject mq : manualQuizzes.values())
					if ((!c.name.equals("MQ_RESULTS") || count(answers, x -> x.get("uid").getAsLong() == c.uid && x.get("qzid").getAsLong() == mq.get("mqid").getAsLong()) > 0)
							&& str(mq, "name").toLowerCase().contains(text) && r.num("cid", mq.get("category_id").getAsLong()) == mq.get("category_id").getAsLong())
						out.add(manualQuiz(mq));
				Collections.reverse(out);
				if ("AZ".equals(r.param("sort")) || "ZA".equals(r.param("sort")))
					out.sort(Comparator.comparing((JsonObject x) -> str(x, "name").toLowerCase()));
				if ("ZA".equals(r.param("sort")))
					Collections.reverse(out);
				return list(c, out);
			}
			case "MQ_CREATORS":
			case "MQ_CREATORS_SEARCH": {
				// MQCreator list: the users with personal quizzes and how many each made (MQ_CREATORS_SEARCH: by name text).
				String name = Wiki.norm(r.param("name"));
				List<JsonObject> out = people(u -> count(manualQuizzes.values(), x -> x.get("uid").getAsLong() == u.get("uid").getAsLong()) > 0
						&& Wiki.norm(str(u, "fn") + " " + str(u, "ln")).contains(name));
				for (JsonObject u : out)
					u.addProperty("total_mq", count(manualQuizzes.values(), x -> x.get("uid").getAsLong() == u.get("uid").getAsLong()));
				return list(c, out);
			}
			case "CHALLENGE_REVIEW":
			case "MQ_CHALLENGE_REVIEW": {
				// ChallengeReviewModel of me/<chid>: the tag (none for a personal quiz) and both players' QuizReviewModel from their answers in the quiz.
				JsonObject ch = challenges.get(c.argNum(0, -1));
				if (ch == null)
					return fail("No such challenge");
				JsonObject d = new JsonObject();
				if (tags.containsKey(ch.get("tid").getAsLong()))
					d.add("tag", tagJson(tags.get(ch.get("tid").getAsLong()), c.uid));
				d.add("user", challengeReview(ch, ch.get("uid").getAsLong()));
				d.add("opp", challengeReview(ch, ch.get("opp").getAsLong()));
				return ok(d);
			}
			case "H2H":
			case "MQ_CHALLENGE_H2H":
			case "MQ_H2H":
			case "QUIZ_H2H": {
				// GraphItem list of me/<chid> (MQ_CHALLENGE_H2H: me/<qzid>/<opp>/<chid>): both players' running wokbits over the quiz's answers,
				// with GraphMore's win counts and one slide. MQ_H2H and QUIZ_H2H (me/<qzid>) have no opponent: the user against the average.
				boolean solo = c.name.equals("MQ_H2H") || c.name.equals("QUIZ_H2H");
				JsonObject ch = solo ? null : challenges.get(c.argNum(c.name.equals("H2H") ? 0 : 2, -1));
				if (ch == null && !solo)
					return fail("No such challenge");
				long qzid = solo ? c.argNum(0, -1) : ch.get("qzid").getAsLong();
				long other = solo ? -1 : ch.get("uid").getAsLong() == c.uid ? ch.get("opp").getAsLong() : ch.get("uid").getAsLong();
				JsonArray out = new JsonArray();
				int mine = 0, theirs = 0;
				List<JsonObject> mineLog = new ArrayList<>(), theirLog = new ArrayList<>();
				for (JsonObject a : answers)
					if (a.get("qzid").getAsLong() == qzid)
						(a.get("uid").getAsLong() == c.uid ? mineLog : a.get("uid").getAsLong() == other ? theirLog : new ArrayList<JsonObject>()).add(a);
				for (int i = 0; i < Math.max(mineLog.size(), theirLog.size()); i++) {
					mine += i < mineLog.size() && mineLog.get(i).get("correct").getAsBoolean() ? 10 : 0;
					theirs += i < theirLog.size() && theirLog.get(i).get("correct").getAsBoolean() ? 10 : 0;
					JsonObject g = new JsonObject();
					g.addProperty("user_progress", mine);
					g.addProperty("opp_progress", theirs);
					g.addProperty("average_progress", (mine + theirs) / 2);
					out.add(g);
				}
				JsonObject o = ok(out), more = new JsonObject(), slide = new JsonObject();
				for (String[] side : new String[][]{{"user_info", String.valueOf(c.uid)}, {"opp_info", String.valueOf(other)}}) {
					JsonObject w = new JsonObject();
					w.addProperty("win_count", count(challenges.values(), x -> x.get("won").getAsBoolean() && x.get("uid").getAsLong() == Long.parseLong(side[1])));
					more.add(side[0], w);
				}
				slide.addProperty("index_current", 1);
				slide.addProperty("index_total", 1);
				more.add("slide_info", slide);
				o.add("more", more);
				return o;
			}
			case "CHALLENGE_INVITE":
			case "MQ_CHALLENGE_INVITE":
			case "MQ_CHALLENGE_INVITE_FB":
			case "MQ_GROUP_INVITE": {
				// A challenge on the quiz that waits in each invited player's pending list: CHALLENGE_INVITE me/<opponent>/[<tid>/]<qzid>,
				// MQ_CHALLENGE_INVITE(_FB) me/<opponent or facebook id>/<mqid>/<qzid>, MQ_GROUP_INVITE me/<mqid or qzid>/<gid> (its members).
				boolean group = c.name.equals("MQ_GROUP_INVITE");
				long qzid = c.argNum(group ? 0 : c.name.startsWith("MQ") || c.arg(2) == null ? 1 : 2, -1); // a personal quiz's runs are kept under its mqid
				JsonObject g = groups.get(c.argNum(1, -1)), mqz = manualQuizzes.get(qzid);
				int total = mqz == null ? quizQuestions(qzid - QUIZ_BASE).size() : mqz.get("qc").getAsInt();
				String to = c.arg(0);
				Predicate<JsonObject> invited = group ? u -> g != null && g.getAsJsonArray("members").contains(u.get("uid"))
						: c.name.endsWith("FB") ? u -> to.equals(str(u, "fbid")) : u -> to.equals(u.get("uid").getAsString());
				List<JsonObject> opps = new ArrayList<>();
				for (JsonObject u : users.values())
					if (u.get("uid").getAsLong() != c.uid && invited.test(u))
						opps.add(u);
				if (opps.isEmpty() || total == 0)
					return fail("No one to challenge on this quiz");
				for (JsonObject u : opps)
					run(-1, c.uid, u.get("uid").getAsLong(), mqz == null ? qzid - QUIZ_BASE : 0, qzid, total);
				return head(1, "Challenge sent to " + (group ? str(g, "name") : str(userBase(opps.get(0)), "name")), null);
			}
			case "QUIZ_CHALLENGES":
			case "MQ_CHALLENGES": {
				// TagWOKer list of me/<qzid>: those the user challenged on the quiz, each with the challenge's chid.
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject ch : challenges.values())
					if (ch.get("uid").getAsLong() == c.uid && ch.get("qzid").getAsLong() == c.argNum(0, -1) && users.containsKey(ch.get("opp").getAsLong())) {
						JsonObject w = woker(users.get(ch.get("opp").getAsLong()));
						w.add("chid", ch.get("chid"));
						w.add("qzid", ch.get("qzid"));
						out.add(w);
					}
				return list(c, out);
			}
			case "CHALLENGE_REJECT": {
				long owner = c.argNum(0, -1), qzid = c.argNum(1, -1);
				JsonObject ch = find(challenges.values(), x -> x.get("uid").getAsLong() == owner && x.get("qzid").getAsLong() == qzid && x.get("opp").getAsLong() == c.uid);
				if (ch == null)
					return fail("No such challenge");
				ch.addProperty("opp_played", true);
				return done();
			}

			// chat
			case "CHAT_SUBMIT": {
				long to = c.argNum(0, -1);
				String msg = r.param("msg");
				if (!users.containsKey(to) || (blank(msg) && r.param("resource_id") == null))
					return fail("Message or receiver missing");
				JsonObject m = new JsonObject();
				m.addProperty("mid", nextId++);
				m.addProperty("from", c.uid);
				m.addProperty("to", to);
				m.addProperty("msg", msg == null ? "" : msg);
				m.addProperty("date", now());
				m.addProperty("seen", 0);
				m.addProperty("deleted", false);
				if (r.param("resource_id") != null) {
					JsonObject res = new JsonObject();
					res.addProperty("resource_id", r.num("resource_id", 0));
					res.addProperty("resource_url", base + "/cdn/res/" + r.num("resource_id", 0) + ".png");
					m.add("resource", res);
				}
				chat.add(m);
				JsonObject info = new JsonObject();
				info.addProperty("chat_id", m.get("mid").getAsLong());
				info.addProperty("message", str(m, "msg"));
				notify(to, 13, c.user, info); // type 13: "sent you a message"
				return ok(chatJson(m));
			}
			case "CHAT_EDIT": {
				JsonObject j = r.json == null ? new JsonObject() : r.json;
				JsonObject m = find(chat, x -> j.has("mid") && x.get("mid").getAsLong() == j.get("mid").getAsLong());
				if (m == null || m.get("from").getAsLong() != c.uid)
					return fail("No such message");
				m.addProperty("msg", str(j, "text"));
				return ok(chatJson(m));
			}
			case "CHAT_DELETE": {
				JsonObject m = find(chat, x -> x.get("mid").getAsLong() == c.argNum(0, -1));
				if (m == null || m.get("from").getAsLong() != c.uid)
					return fail("No such message");
				chat.remove(m);
				return done();
			}
			case "CHAT": {
				// me/<other>: the latest PAGE messages; me/<other>/<mid>: those after mid; me/<other>/<mid>/1: the PAGE before mid.
				long other = c.argNum(0, -1), cursor = c.argNum(1, -1);
				boolean older = c.arg(2) != null;
				List<JsonObject> mine = new ArrayList<>();
				for (JsonObject m : chat)
					if ((m.get("from").getAsLong() == c.uid && m.get("to").getAsLong() == other
							|| m.get("from").getAsLong() == other && m.get("to").getAsLong() == c.uid)
							&& (cursor == -1 || (older ? m.get("mid").getAsLong() < cursor : m.get("mid").getAsLong() > cursor)))
						mine.add(m);
				if (cursor == -1 || older)
					mine = mine.subList(Math.max(0, mine.size() - PAGE), mine.size());
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject m : mine) {
					out.add(chatJson(m));
					if (m.get("to").getAsLong() == c.uid)
						m.addProperty("seen", 1);
				}
				return list(c, out);
			}
			case "CHAT_CONVERSATION":
			case "CHAT_NEW_MESSAGES": {
				Map<Long, Integer> unseen = new LinkedHashMap<>();
				for (int i = chat.size() - 1; i >= 0; i--) {
					JsonObject m = chat.get(i);
					long other = m.get("from").getAsLong() == c.uid ? m.get("to").getAsLong()
							: m.get("to").getAsLong() == c.uid ? m.get("from").getAsLong() : -1;
					if (other < 0)
						continue;
					int n = m.get("to").getAsLong() == c.uid && m.get("seen").getAsInt() == 0 ? 1 : 0;
					unseen.merge(other, n, Integer::sum);
				}
				List<JsonObject> out = new ArrayList<>();
				unseen.forEach((other, n) -> {
					if (users.containsKey(other) && (n > 0 || c.name.equals("CHAT_CONVERSATION"))) {
						JsonObject w = woker(users.get(other));
						w.addProperty("new_msg_count", n);
						out.add(w);
					}
				});
				return list(c, out);
			}

			// groups
			case "GROUP_CREATE": {
				String name = c.arg(0);
				if (blank(name))
					return fail("A group needs a name");
				JsonObject g = new JsonObject();
				g.addProperty("gid", nextId++);
				g.addProperty("name", name);
				g.addProperty("owner", c.uid);
				g.addProperty("create_date", now());
				g.addProperty("update_date", now());
				g.add("members", new JsonArray());
				groups.put(g.get("gid").getAsLong(), g);
				return ok(groupJson(g));
			}
			case "GROUP_UPDATE":
			case "GROUP_ADD":
			case "GROUP_DELETE": {
				JsonObject g = groups.get(c.argNum(0, -1));
				if (g == null)
					return fail("No such group");
				if (g.get("owner").getAsLong() != c.uid)
					return fail("Not your group");
				if (c.name.equals("GROUP_UPDATE")) {
					if (r.json == null || blank(str(r.json, "name")))
						return fail("A group needs a name");
					g.addProperty("name", str(r.json, "name"));
				} else {
					long who = c.argNum(1, -1);
					if (!users.containsKey(who))
						return fail("No such user");
					JsonArray members = g.getAsJsonArray("members");
					members.remove(new com.google.gson.JsonPrimitive(who));
					if (c.name.equals("GROUP_ADD")) {
						members.add(who);
						JsonObject info = new JsonObject();
						info.addProperty("gid", g.get("gid").getAsLong());
						info.addProperty("gn", str(g, "name"));
						notify(who, 18, c.user, info); // type 18: "added you to a group"
					}
				}
				g.addProperty("update_date", now());
				return ok(groupJson(g));
			}
			case "GROUP_LIST":
			case "GROUP_ASSIGNED":
			case "GROUP_SEARCH": {
				String q = Wiki.norm(c.name.equals("GROUP_SEARCH") ? c.arg(0) : null);
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject g : groups.values()) {
					boolean mine = g.get("owner").getAsLong() == c.uid;
					boolean member = g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(c.uid));
					if (c.name.equals("GROUP_ASSIGNED") ? member : mine && Wiki.norm(str(g, "name")).replace(" ", "").contains(q))
						out.add(groupJson(g));
				}
				return list(c, out);
			}
			case "GROUP_WOKERS":
			case "GROUP_LIST_WOKERS": {
				JsonObject g = groups.get(c.argNum(0, -1));
				if (g == null)
					return fail("No such group");
				List<JsonObject> out = new ArrayList<>();
				for (JsonElement e : g.getAsJsonArray("members"))
					if (users.containsKey(e.getAsLong()))
						out.add(userBase(users.get(e.getAsLong())));
				// GROUP_LIST_WOKERS asks for one page, numbered in the path: me/<gid>/<page>.
				int page = (int) c.argNum(1, 0);
				return list(c, page < 1 ? out : out.subList(Math.min(out.size(), (page - 1) * PAGE), Math.min(out.size(), page * PAGE)));
			}

			// notes
			case "NOTE_SUBMIT":
			case "NOTE_UPDATE":
			case "NOTE_DELETE": {
				String id = r.param("client_id");
				if (blank(id))
					return fail("Note id missing");
				JsonObject n = notes.get(c.uid + ">" + id);
				if (c.name.equals("NOTE_SUBMIT")) {
					if (n == null) {
						n = new JsonObject();
						n.addProperty("client_id", id);
						n.addProperty("uid", c.uid);
						n.addProperty("create_date", now());
						notes.put(c.uid + ">" + id, n);
					}
					n.addProperty("tid", r.num("tid", 0));
					n.addProperty("name", r.param("tag_name"));
				} else if (n == null) {
					return fail("No such note");
				}
				if (c.name.equals("NOTE_DELETE"))
					n.addProperty("deleted", 1);
				else
					n.addProperty("note", r.param("note"));
				n.addProperty("update_date", now());
				return done();
			}
			case "NOTE_FETCH": {
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject n : notes.values())
					if (n.get("uid").getAsLong() == c.uid) {
						JsonObject o = n.deepCopy();
						o.remove("uid");
						if (!o.has("deleted"))
							o.addProperty("deleted", 0);
						JsonObject t = new JsonObject(), tag = tags.get(n.get("tid").getAsLong());
						if (tag != null) // a note sent with its tag's id (NoteRepository sends tag_name only for id 0)
							o.add("name", tag.get("tn"));
						t.add("tid", n.get("tid"));
						t.add("tn", o.get("name"));
						o.add("tag", t);
						out.add(o);
					}
				return list(c, out);
			}
			case "NOTE_SYNC": {
				JsonObject d = new JsonObject();
				d.addProperty("notes_url", c.prefix.replace("ww/note/sync", "ww/note") + "/me");
				return ok(d);
			}

			// wiki sets
			case "WIKI_SET_CREATE": {
				String name = r.param("name");
				if (blank(name))
					return fail("A wiki set needs a name");
				JsonObject s = new JsonObject();
				s.addProperty("wikiset_id", nextId++);
				s.addProperty("name", name);
				s.addProperty("owner", c.uid);
				s.add("tags", new JsonArray());
				wikiSets.put(s.get("wikiset_id").getAsLong(), s);
				return ok(setJson(s, c.uid));
			}
			case "WIKI_SET_ADD_WIKI":
			case "WIKI_SET_DELETE_WIKI":
			case "WIKI_SET_FAVORITE":
			case "WIKI_SET_UN_FAVORITE": {
				JsonObject s = wikiSets.get(c.argNum(0, -1));
				if (s == null)
					return fail("No such wiki set");
				long id = s.get("wikiset_id").getAsLong();
				if (c.name.contains("FAVORITE")) {
					if (c.name.startsWith("WIKI_SET_UN"))
						favourites.remove(c.uid + ">set" + id);
					else
						favourites.add(c.uid + ">set" + id);
					return done();
				}
				if (s.get("owner").getAsLong() != c.uid)
					return fail("Not your wiki set");
				JsonObject t = tags.get(c.argNum(1, -1));
				if (t == null)
					return fail("No such tag");
				s.getAsJsonArray("tags").remove(t.get("tid"));
				if (c.name.equals("WIKI_SET_ADD_WIKI"))
					s.getAsJsonArray("tags").add(t.get("tid"));
				return done();
			}
			case "WIKI_SET_LIST_WIKI_ARTICLE": {
				JsonObject s = wikiSets.get(c.argNum(0, -1));
				if (s == null)
					return fail("No such wiki set");
				List<JsonObject> out = new ArrayList<>();
				for (JsonElement e : s.getAsJsonArray("tags"))
					if (tags.containsKey(e.getAsLong()))
						out.add(tagJson(tags.get(e.getAsLong()), c.uid));
				return list(c, out);
			}
			case "WIKI_SET_LIST":
			case "WIKI_SET_LATEST":
			case "WIKI_SET_POPULAR":
			case "WIKI_SET_SEARCH":
			case "WIKI_SET_LIST_FAVORITE":
			case "WIKI_SET_SEARCH_FAVORITE": {
				String q = Wiki.norm(r.param("text"));
				boolean fav = c.name.contains("FAVORITE"), own = c.name.equals("WIKI_SET_LIST") || "created".equals(r.param("type"));
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject s : wikiSets.values()) {
					long id = s.get("wikiset_id").getAsLong();
					if ((!fav || favourites.contains(c.uid + ">set" + id)) && (!own || s.get("owner").getAsLong() == c.uid)
							&& Wiki.norm(str(s, "name")).contains(q))
						out.add(setJson(s, c.uid));
				}
				Collections.reverse(out);
				if (c.name.equals("WIKI_SET_POPULAR"))
					out.sort(Comparator.comparingInt((JsonObject s) -> -count(favourites, f -> f.endsWith(">set" + s.get("wikiset_id").getAsLong()))));
				return list(c, out);
			}

			// notifications
			case "MEN": {
				List<JsonObject> out = new ArrayList<>();
				for (JsonObject n : notifications)
					if (n.get("to").getAsLong() == c.uid) {
						JsonObject o = n.deepCopy();
						o.remove("to");
						out.add(o);
					}
				Collections.reverse(out);
				return list(c, out);
			}
			case "MEN_SEEN": {
				JsonObject n = find(notifications, x -> x.get("nid").getAsLong() == c.argNum(0, -1) && x.get("to").getAsLong() == c.uid);
				if (n == null)
					return fail("No such notification");
				n.addProperty("status", 0);
				return done();
			}

			default:
				// Any other endpoint: writes are kept, reads answer with no data.
				if (!c.r.method.equals("GET"))
					posted.add(record(c));
				return done();
		}
	}

	// ---- users and tokens ------------------------------------------------------------------

	private JsonObject newUser(Req r) {
		JsonObject u = new JsonObject();
		long uid = nextId++;
		u.addProperty("uid", uid);
		u.addProperty("nw", false);
		u.addProperty("wokbits", 0);
		u.addProperty("lngid", r.num("lngid", 901));
		if (r.param("country_id") != null)
			u.addProperty("cid", r.num("country_id", 0));
		u.addProperty("ww_quiz_limit", 10);
		u.addProperty("map_visibility", 1);
		u.addProperty("scoreboard_visibility", 1);
		u.addProperty("ww_goal_daily", 0);
		u.addProperty("create_date", now());
		users.put(uid, u);
		return u;
	}

	/** A new token for the user; the user's earlier tokens stay valid (other requests and devices hold them) until revoked. */
	private String issue(JsonObject u) {
		long uid = u.get("uid").getAsLong();
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, uid);
		return t;
	}

	/** WWLoginModel: the user and the WW level part, with a fresh token in the head. */
	private JsonObject login(JsonObject u, boolean signup) {
		long uid = u.get("uid").getAsLong();
		JsonObject d = new JsonObject();
		JsonObject ub = userBase(u);
		ub.addProperty("signup", signup);
		d.add("user", ub);
		JsonObject ww = new JsonObject();
		ww.add("achieved_tasks", new JsonArray());
		ww.addProperty("ww_user_level", 1 + u.get("wokbits").getAsInt() / 100);
		ww.addProperty("badge", count(notifications, n -> n.get("to").getAsLong() == uid && n.get("status").getAsInt() == 1));
		ww.add("ww_quiz_limit", u.get("ww_quiz_limit"));
		ww.add("map_visibility", u.get("map_visibility"));
		ww.addProperty("pending_challenges", count(challenges.values(), ch -> ch.get("opp").getAsLong() == uid && !ch.get("opp_played").getAsBoolean()));
		d.add("WW", ww);
		JsonObject o = head(1, "", issue(u));
		o.add("data", d);
		return o;
	}

	/** md5(lower(id) + md5(password)) for the e-mail or alias, as ConnectionUtils.hashOfHashedPair builds it. */
	private JsonObject byHash(String hash) {
		if (hash == null)
			return null;
		return find(users.values(), u -> u.has("password") && (
				u.has("email") && hash.equalsIgnoreCase(md5(str(u, "email").toLowerCase(Locale.US) + md5(str(u, "password"))))
						|| u.has("alias") && hash.equalsIgnoreCase(md5(str(u, "alias").toLowerCase(Locale.US) + md5(str(u, "password"))))));
	}

	/** UserBase fields. */
	private JsonObject userBase(JsonObject u) {
		JsonObject o = new JsonObject();
		for (String k : new String[]{"uid", "fn", "ln", "email", "lngid", "wokbits", "avatar", "fbid", "googleid", "cid",
				"ww_quiz_limit", "map_visibility", "scoreboard_visibility", "ww_goal_daily"})
			if (u.has(k))
				o.add(k, u.get(k));
		o.addProperty("name", (str(u, "fn") == null ? "" : str(u, "fn")) + " " + (str(u, "ln") == null ? "" : str(u, "ln")));
		// UserBase.level, the privilege: a guest (N&W) or a signed-up user.
		o.addProperty("level", u.has("nw") && u.get("nw").getAsBoolean() ? "nw" : "user");
		return o;
	}

	/** QuizReviewModel fields of one player's answers in a challenge's quiz. */
	private JsonObject challengeReview(JsonObject ch, long uid) {
		int answered = count(answers, a -> a.get("uid").getAsLong() == uid && a.get("qzid").getAsLong() == ch.get("qzid").getAsLong());
		int right = count(answers, a -> a.get("uid").getAsLong() == uid && a.get("qzid").getAsLong() == ch.get("qzid").getAsLong() && a.get("correct").getAsBoolean());
		int total = Math.max(1, ch.get("total").getAsInt());
		JsonObject o = new JsonObject();
		o.addProperty("uid", uid);
		o.addProperty("name", users.containsKey(uid) ? str(userBase(users.get(uid)), "name") : "");
		o.add("date", ch.get("date"));
		o.addProperty("correct_answers", right);
		o.addProperty("incorrect_answers", answered - right);
		o.addProperty("total_questions", total);
		o.addProperty("user_percentage", 100f * right / total);
		o.addProperty("quiz_percentage", 100f * right / total);
		o.addProperty("wokbits", 10 * right);
		o.addProperty("position_in_tag", 1);
		o.addProperty("tag_total_taken", 1);
		return o;
	}

	/** ManualQuiz fields of a stored personal quiz, with its author. */
	/** The quiz run (a challenge record) of that chid, or a new one over total questions. */
	private JsonObject run(long chid, long uid, long opp, long tid, long qzid, int total) {
		if (challenges.containsKey(chid))
			return challenges.get(chid);
		JsonObject ch = new JsonObject();
		ch.addProperty("chid", nextId);
		challenges.put(nextId++, ch);
		ch.addProperty("uid", uid);
		ch.addProperty("opp", opp);
		ch.addProperty("tid", tid);
		ch.addProperty("qzid", qzid);
		ch.addProperty("date", now());
		for (String k : new String[]{"score", "correct", "answered"})
			ch.addProperty(k, 0);
		ch.addProperty("total", total);
		ch.addProperty("finished", false);
		ch.addProperty("won", false);
		ch.addProperty("opp_played", false);
		ch.addProperty("submissiontoken", UUID.randomUUID().toString());
		// A run against the one who challenged the user on that quiz answers the challenge: it leaves both pending lists.
		JsonObject asked = find(challenges.values(), x -> x.get("uid").getAsLong() == opp && x.get("opp").getAsLong() == uid
				&& x.get("qzid").getAsLong() == qzid && !x.get("opp_played").getAsBoolean());
		if (asked != null) {
			asked.addProperty("opp_played", true);
			ch.addProperty("opp_played", true);
		}
		return ch;
	}

	/** 1 + how many other players of a quiz have more wokbits in it than score. */
	private static int place(Map<Long, Integer> scores, long uid, int score) {
		return 1 + count(scores.entrySet(), e -> e.getKey() != uid && e.getValue() > score);
	}

	/** Adds the paging of a quiz run's questions, with the link to its next page while there is one. */
	private JsonObject runPage(JsonObject o, Req r, long chid, int page, int limit, int total) {
		JsonObject pg = new JsonObject();
		pg.addProperty("limit", limit);
		pg.addProperty("current_page", page);
		if ((long) page * limit < total)
			pg.addProperty("next", base + r.path + "?chid=" + chid + "&page=" + (page + 1));
		JsonObject more = new JsonObject();
		more.add("page", pg);
		o.add("more", more);
		return o;
	}

	/** The stored questions of a personal quiz (none for an unknown quiz). */
	private List<JsonObject> mqQuestions(JsonObject mq) {
		List<JsonObject> qs = new ArrayList<>();
		if (mq != null && mq.has("qids"))
			for (JsonElement e : mq.getAsJsonArray("qids"))
				if (questions.containsKey(e.getAsLong()))
					qs.add(questions.get(e.getAsLong()));
		return qs;
	}

	/** One page (numbered from 1 in the path) of the items; all of them for page 0. */
	private static List<JsonObject> pathPage(List<JsonObject> items, long page) {
		return page < 1 ? items : items.subList((int) Math.min(items.size(), (page - 1) * PAGE), (int) Math.min(items.size(), page * PAGE));
	}

	private JsonObject manualQuiz(JsonObject mq) {
		JsonObject o = mq.deepCopy();
		o.remove("uid");
		o.add("tqt", mq.get("qc")); // the total a run goes through
		if (users.containsKey(mq.get("uid").getAsLong()))
			o.add("user", woker(users.get(mq.get("uid").getAsLong())));
		return o;
	}

	/** TagWOKer / UserConversation / ScoreBoardUser fields. */
	private JsonObject woker(JsonObject u) {
		JsonObject o = userBase(u);
		if (u.has("cid"))
			o.add("country_id", u.get("cid"));
		o.addProperty("online", false);
		return o;
	}

	private List<JsonObject> people(Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject u : users.values())
			if (p.test(u))
				out.add(woker(u));
		return out;
	}

	private JsonObject profile(JsonObject u, long viewer) {
		long uid = u.get("uid").getAsLong();
		JsonObject o = userBase(u);
		o.remove("cid");
		if (u.has("cid"))
			o.add("country_id", u.get("cid"));
		if (u.has("birthDate"))
			o.add("birthDate", u.get("birthDate"));
		o.addProperty("alias", str(u, "alias"));
		o.addProperty("correct_answers", count(answers, a -> a.get("uid").getAsLong() == uid && a.get("correct").getAsBoolean()));
		o.addProperty("total_answers", count(answers, a -> a.get("uid").getAsLong() == uid));
		o.addProperty("created_questions", count(questions.values(), q -> q.get("uid").getAsLong() == uid));
		o.addProperty("created_tags", count(tags.values(), t -> t.get("uid").getAsLong() == uid));
		o.addProperty("created_hearts", count(hearts, h -> h.startsWith(uid + ">")));
		o.addProperty("received_hearts", count(hearts, h -> {
			JsonObject q = questions.get(Long.parseLong(h.substring(h.indexOf('>') + 1)));
			return q != null && q.get("uid").getAsLong() == uid;
		}));
		o.addProperty("challenge_played", count(challenges.values(), ch -> ch.get("uid").getAsLong() == uid));
		o.addProperty("challenge_won", count(challenges.values(), ch -> ch.get("uid").getAsLong() == uid && ch.get("won").getAsBoolean()));
		o.addProperty("followers", count(follows, f -> f.endsWith(">" + uid)));
		o.addProperty("woker", follows.contains(viewer + ">" + uid) ? 1 : 0);
		o.addProperty("new_chat_msg_count", count(chat, m -> m.get("to").getAsLong() == uid && m.get("seen").getAsInt() == 0));
		o.addProperty("last_login", now());
		return o;
	}

	private void notify(long to, int type, JsonObject from, JsonObject info) {
		JsonObject n = new JsonObject();
		n.addProperty("nid", nextId++);
		n.addProperty("to", to);
		n.addProperty("status", 1); // 1 = unseen, as the app's NotificationAdapter reads it
		n.addProperty("tpid", type);
		n.addProperty("create_date", now());
		n.add("user", woker(from));
		n.add("info", info);
		notifications.add(n);
	}

	// ---- tags, questions, quizzes ----------------------------------------------------------

	/** The tag of that name and language, created when new. */
	private JsonObject tag(String name, int lngid, long uid) {
		JsonObject t = find(tags.values(), x -> Wiki.norm(str(x, "tn")).equals(Wiki.norm(name)) && x.get("lngid").getAsInt() == lngid);
		if (t != null)
			return t;
		t = new JsonObject();
		t.addProperty("tid", nextId++);
		t.addProperty("tn", name);
		t.addProperty("lngid", lngid);
		t.addProperty("uid", uid);
		t.addProperty("update_date", now());
		tags.put(t.get("tid").getAsLong(), t);
		return t;
	}

	/** WikiTag fields, counted from the questions, answers and favourites held. */
	private JsonObject tagJson(JsonObject t, long viewer) {
		long tid = t.get("tid").getAsLong();
		List<JsonObject> qs = quizQuestions(tid);
		JsonObject o = new JsonObject();
		o.add("tid", t.get("tid"));
		o.add("tn", t.get("tn"));
		o.add("lngid", t.get("lngid"));
		o.add("update_date", t.get("update_date"));
		if (t.has("th")) // only an image held for the tag; the app fills the others from Wikipedia's pageimages
			o.add("th", t.get("th"));
		o.addProperty("tqt", qs.size());
		o.addProperty("tqt_img", count(qs, q -> str(q, "img_url") != null));
		o.addProperty("qzid", qs.isEmpty() ? 0 : QUIZ_BASE + tid);
		o.addProperty("total_quizzes", qs.isEmpty() ? 0 : 1);
		o.addProperty("taquqz", count(answers, x -> x.get("uid").getAsLong() == viewer && x.get("tid").getAsLong() == tid));
		Set<Long> takers = new HashSet<>();
		for (JsonObject x : answers)
			if (x.get("tid").getAsLong() == tid)
				takers.add(x.get("uid").getAsLong());
		o.addProperty("tut", takers.size());
		o.addProperty("favorite", favourites.contains(viewer + ">" + tid) ? 1 : 0);
		return o;
	}

	private List<JsonObject> tagList(Call c, Predicate<JsonObject> p) {
		int lng = (int) c.r.num("lngid", 0);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : tags.values())
			if ((lng == 0 || t.get("lngid").getAsInt() == lng) && p.test(t))
				out.add(tagJson(t, c.uid));
		return out;
	}

	/** The user with the most right answers (of those the filter keeps) on the tag's questions, or 0. */
	private long master(JsonObject t, Predicate<JsonObject> in) {
		Map<Long, Integer> right = new HashMap<>();
		for (JsonObject a : answers)
			if (a.get("correct").getAsBoolean() && in.test(a) && questions.containsKey(a.get("qid").getAsLong())
					&& questions.get(a.get("qid").getAsLong()).getAsJsonArray("tags").contains(t.get("tid")))
				right.merge(a.get("uid").getAsLong(), 1, Integer::sum);
		return right.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0L);
	}

	private boolean taken(long uid, long tid) {
		return find(answers, a -> a.get("uid").getAsLong() == uid && a.get("tid").getAsLong() == tid) != null;
	}

	private List<JsonObject> quizQuestions(long tid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject q : questions.values())
			for (JsonElement e : q.getAsJsonArray("tags"))
				if (e.getAsLong() == tid)
					out.add(q);
		return out;
	}

	/** Question fields; for a quiz the answers are shuffled and carry their "correct" flag. */
	private JsonObject questionJson(JsonObject q, boolean quiz) {
		JsonObject o = new JsonObject();
		o.add("qid", q.get("qid"));
		o.add("qtext", q.get("qtext"));
		o.add("cid", q.get("cid"));
		o.add("answer_time", q.get("answer_time"));
		if (str(q, "img_url") != null) {
			o.add("img_url", q.get("img_url"));
			o.add("img_desc", q.get("img_desc"));
		}
		List<JsonObject> ans = new ArrayList<>();
		for (JsonObject a : objects(q.getAsJsonArray("answers"))) {
			JsonObject x = a.deepCopy();
			if (quiz)
				x.addProperty("correct", a.get("aid").getAsLong() == q.get("correct_aid").getAsLong() ? 1 : 0);
			ans.add(x);
		}
		if (quiz)
			Collections.shuffle(ans);
		JsonArray arr = new JsonArray();
		ans.forEach(arr::add);
		o.add("answers", arr);
		return o;
	}

	/** EditQuestion / SingleQuestionModel fields. */
	private JsonObject editQuestion(JsonObject q, long viewer) {
		long qid = q.get("qid").getAsLong();
		JsonObject o = new JsonObject();
		o.add("qid", q.get("qid"));
		o.add("qtext", q.get("qtext"));
		o.add("cid", q.get("cid"));
		o.add("lngid", q.get("lngid"));
		o.add("answer_time", q.get("answer_time"));
		o.add("class", q.get("class"));
		o.add("create_date", q.get("create_date"));
		o.add("update_date", q.get("create_date"));
		if (str(q, "img_url") != null)
			o.add("pic_url", q.get("img_url"));
		o.addProperty("edit_permission", q.get("uid").getAsLong() == viewer);
		o.addProperty("hearted", hearts.contains(viewer + ">" + qid));
		o.addProperty("alert", alerts.contains(viewer + ">" + qid) ? 1 : 0);
		int taken = count(answers, a -> a.get("qid").getAsLong() == qid);
		int right = count(answers, a -> a.get("qid").getAsLong() == qid && a.get("correct").getAsBoolean());
		o.addProperty("cp", taken == 0 ? 0f : 100f * right / taken);
		JsonArray ans = new JsonArray();
		for (JsonObject a : objects(q.getAsJsonArray("answers"))) {
			JsonObject x = a.deepCopy();
			x.addProperty("correct", a.get("aid").getAsLong() == q.get("correct_aid").getAsLong() ? 1 : 0);
			int chose = count(answers, g -> g.get("qid").getAsLong() == qid && g.get("aid").getAsLong() == a.get("aid").getAsLong());
			x.addProperty("cp", taken == 0 ? 0f : 100f * chose / taken);
			ans.add(x);
		}
		o.add("ans", ans);
		JsonArray ts = new JsonArray();
		for (JsonElement e : q.getAsJsonArray("tags"))
			if (tags.containsKey(e.getAsLong()))
				ts.add(tagJson(tags.get(e.getAsLong()), viewer));
		o.add("tags", ts);
		if (users.containsKey(q.get("uid").getAsLong()))
			o.add("user", userBase(users.get(q.get("uid").getAsLong())));
		return o;
	}

	/** NormalQuiz fields of one quiz attempt. */
	private JsonObject normalQuiz(JsonObject ch) {
		JsonObject o = new JsonObject();
		JsonObject t = tags.get(ch.get("tid").getAsLong());
		o.add("qzid", ch.get("qzid"));
		o.add("qzn", t == null ? null : t.get("tn"));
		o.add("lngid", t == null ? null : t.get("lngid"));
		o.add("cd", ch.get("date"));
		o.add("wokbits", ch.get("score"));
		o.add("total_questions", ch.get("total"));
		o.addProperty("cp", 100f * ch.get("correct").getAsInt() / Math.max(1, ch.get("total").getAsInt()));
		return o;
	}

	private JsonObject chatJson(JsonObject m) {
		JsonObject o = new JsonObject();
		o.add("mid", m.get("mid"));
		o.add("msg", m.get("msg"));
		o.addProperty("uid", String.valueOf(m.get("from").getAsLong()));
		o.add("date", m.get("date"));
		o.add("seen", m.get("seen"));
		o.add("sequence", m.get("mid"));
		if (m.has("resource"))
			o.add("resource", m.get("resource"));
		return o;
	}

	private JsonObject groupJson(JsonObject g) {
		JsonObject o = new JsonObject();
		o.add("gid", g.get("gid"));
		o.add("name", g.get("name"));
		o.add("create_date", g.get("create_date"));
		o.add("update_date", g.get("update_date"));
		o.addProperty("total_users", g.getAsJsonArray("members").size());
		if (g.has("pic"))
			o.add("pic", g.get("pic"));
		JsonObject owner = users.get(g.get("owner").getAsLong());
		if (owner != null) {
			o.add("fn", owner.get("fn"));
			o.add("ln", owner.get("ln"));
		}
		return o;
	}

	private JsonObject setJson(JsonObject s, long viewer) {
		JsonObject o = new JsonObject();
		o.add("wikiset_id", s.get("wikiset_id"));
		o.add("name", s.get("name"));
		o.addProperty("total_tags", s.getAsJsonArray("tags").size());
		o.addProperty("favorite", favourites.contains(viewer + ">set" + s.get("wikiset_id").getAsLong()) ? 1 : 0);
		if (users.containsKey(s.get("owner").getAsLong()))
			o.add("owner", userBase(users.get(s.get("owner").getAsLong())));
		return o;
	}

	// ---- helpers ---------------------------------------------------------------------------

	private JsonObject record(Call c) {
		JsonObject o = new JsonObject();
		o.addProperty("endpoint", c.name);
		o.addProperty("uid", c.uid);
		o.add("suffix", new com.google.gson.Gson().toJsonTree(c.seg));
		o.add("params", new com.google.gson.Gson().toJsonTree(c.r.params));
		if (c.r.json != null)
			o.add("json", c.r.json);
		return o;
	}

	private int languageId(String code) {
		JsonObject l = find(objects(data.getAsJsonArray("languages")), x -> code.equals(str(x, "abbreviation")));
		return l == null ? 901 : l.get("id").getAsInt();
	}

	private int langOf(Call c) {
		return c.user != null && c.user.has("lngid") ? c.user.get("lngid").getAsInt() : 901;
	}

	private static JsonObject named(long id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		return o;
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : a)
			out.add(e.getAsJsonObject());
		return out;
	}

	private static <T> T find(Iterable<T> items, Predicate<T> p) {
		for (T t : items)
			if (p.test(t))
				return t;
		return null;
	}

	private static JsonObject award(List<String> names, String name) {
		JsonObject a = new JsonObject();
		a.addProperty("award_id", names.indexOf(name) + 1);
		a.addProperty("award_name", name);
		a.addProperty("create_date", now());
		return a;
	}

	/** The wokbits won by the answers that match. */
	private int wokbits(Predicate<JsonObject> which) {
		int n = 0;
		for (JsonObject a : answers)
			if (which.test(a))
				n += a.get("wokbits").getAsInt();
		return n;
	}

	private static <T> int count(Iterable<T> items, Predicate<T> p) {
		int n = 0;
		for (T t : items)
			if (p.test(t))
				n++;
		return n;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String str(JsonObject o, String k) {
		return Wiki.str(o, k);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
