/*
 * Shared helpers for the Robolectric screen tests. startBackend runs once per test class.
 * signUpAndLogIn then registers a user over HTTP and saves it through UserRealmHelper. request,
 * createQuestion and tag read that saved user's token back, so they must come after it. waitUntil
 * and settle drive the main looper and AsyncTask's serial executor so the app's asynchronous
 * requests finish inside a test. reported reads what BackendServer recorded, by reflection.
 */
package com.brabevex.wiki;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.model.WWLoginModel;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import app.callback.ApiRequest;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared steps of the screen tests: the backend stand-in, a signed-up user stored as logged in (as after
 * the app's own sign-up), and waiting for the app's background requests.
 */
public final class TestSupport {
	private TestSupport() {
	}

	public static void startBackend() {
		BackendServer.start();
	}

	/** Signs a new user up at the backend through the app's request and stores it as the logged-in user. */
	public static UserBase signUpAndLogIn(String email) throws Exception {
		// The password set here is reused below for the login hash and the stored MD5, so all
		// three must stay equal.
		UserBase woker = new UserBase();
		woker.setFirstName("Ann");
		woker.setLastName("Lee");
		woker.setEmail(email);
		woker.setLoginPassword("secret1");
		// execute() runs the sign-up synchronously on the test thread, not on the app's executor.
		String body = WOKHttpConnection.makeHttpRequest(URLUtil.getSignUpAPI(RuntimeEnvironment.getApplication(), woker))
				.execute().body().string();
		BaseHttpResponse<WWLoginModel, Void> response = JsonUtils.fromJson(body,
				JsonUtils.getParameterizedType(BaseHttpResponse.class, WWLoginModel.class, Void.class));
		UserBase user = response.getData().getUser();
		// The token comes from the response head, not from the user in data, so it is copied onto
		// the user before saving.
		user.setToken(response.getHead().getToken());
		user.setPrivilege(UserPrivilege.USER);
		// The stored credentials follow the app's own format: a hash built from the e-mail and
		// password pair, plus the password as MD5.
		user.setLoginHash(ConnectionUtils.hashOfHashedPair(email, "secret1"));
		user.setLoginPassword(ConnectionUtils.md5("secret1")); // as SignupLoginCallback stores it
		// The firstTime flag is ignored. request and createQuestion read the token back through
		// UserRealmHelper, so this save must happen before them.
		UserRealmHelper.getInstance().saveWOKerLogin(user, firstTime -> {
		});
		return user;
	}

	/** Sends one request as the logged-in user (to set up or check backend state) and returns the answer's body. */
	public static String request(ApiRequest endpoint, Object... urlValues) throws Exception {
		APIManager api = APIManager.build(endpoint);
		// urlValues go to URLUtil.setUrlParam to fill the endpoint's URL parameters, for example
		// "me" and a tag name for TAG_DETAILS.
		URLUtil.setUrlParam(api, urlValues);
		api.setToken(UserRealmHelper.getInstance().getWOKerToken());
		return WOKHttpConnection.makeHttpRequest(api).execute().body().string();
	}

	/** A question of the logged-in user's (first answer right), tagged, sent as the create-question screens send it; returns its id. */
	public static long createQuestion(String text, String tag, String... answers) throws Exception {
		JsonObject body = new JsonObject();
		body.addProperty("text", text);
		// The answers become a JSON array under "ans". With no answers the array is empty.
		body.add("ans", new Gson().toJsonTree(answers));
		APIManager create = APIManager.build(CommonAPI.CREATE_QUESTION);
		create.setBodyJson(body.toString());
		create.setToken(UserRealmHelper.getInstance().getWOKerToken());
		// The reply's data.qid is read. A reply without a data object fails here with an
		// exception.
		long qid = JsonParser.parseString(WOKHttpConnection.makeHttpRequest(create).execute().body().string())
				.getAsJsonObject().getAsJsonObject("data").get("qid").getAsLong();
		APIManager addTag = APIManager.build(CommonAPI.ADD_TAG);
		// The tag request uses the "me" path and carries the new qid, lngid 901 and the tag name.
		// Its answer is closed unread.
		URLUtil.setUrlParam(addTag, "me");
		addTag.addNamedPair("qid", qid);
		addTag.addNamedPair("lngid", 901);
		addTag.addNamedPair("tag_name", tag);
		addTag.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(addTag).execute().close();
		return qid;
	}

	/** The tag of that name as the backend holds it (created on first ask). */
	public static com.brabevex.wiki.realm.WikiTag tag(String name) throws Exception {
		// Goes through request, so a logged-in user is needed. The body is parsed as a
		// BaseHttpResponse whose data is a WikiTag.
		BaseHttpResponse<com.brabevex.wiki.realm.WikiTag, Void> response = JsonUtils.fromJson(request(com.brabevex.wiki.util.ApiEndpoint.TAG_DETAILS, "me", name),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, com.brabevex.wiki.realm.WikiTag.class, Void.class));
		return response.getData();
	}

	/** Turns voice commands on, as the settings' voice switch stores it. */
	public static void enableVoiceCommands() {
		// The flag is changed inside the transaction callback on the stored WMUserExtra, not on a
		// detached copy.
		WOKerDataRealmHelper.getInstance().executeExtraTransaction(new WOKerDataRealmHelper.SimpleWOKerDataCallback() {
			@Override
			public void update(WMUserExtra extra) {
				extra.setVoiceCommandEnabled(true);
			}
		});
	}

	/** Runs the main looper until the condition holds, letting background requests finish (60 s at most, on a loaded machine too). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		boolean reached;
		// The condition is checked before each pass, so one that already holds returns at once
		// without running the looper. reached keeps the last result for the assert. 60_000_000_000
		// ns is 60 s.
		for (long end = System.nanoTime() + 60_000_000_000L; !(reached = condition.getAsBoolean()) && System.nanoTime() < end; ) {
			// idleFor moves the paused looper's clock 10 ms, running the posted tasks that fall
			// due. The real sleep lets background threads progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("condition not reached", reached);
	}

	/** Lets the queued requests and their answers on the main looper finish. */
	public static void settle() throws Exception {
		// Each pass idles the looper, then waits for a marker task on the serial executor. Because
		// that executor runs tasks one at a time in order, the marker finishes only after every
		// request queued before it. Answers may post new work to the looper, so the loop repeats
		// until the looper stays idle. A pass taking over 40 s throws TimeoutException.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			FutureTask<Void> queued = new FutureTask<>(() -> null);
			AsyncTask.SERIAL_EXECUTOR.execute(queued); // the requests' executor: runs after them
			queued.get(40, TimeUnit.SECONDS);
		} while (!shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The reports the backend stand-in recorded (it keeps them privately, with no endpoint to read them). */
	public static String reported() {
		try {
			// Reads the private static field "api", then that object's "posted" field. If either
			// field is missing or renamed, an AssertionError is thrown.
			java.lang.reflect.Field api = BackendServer.class.getDeclaredField("api");
			api.setAccessible(true);
			Object server = api.get(null);
			java.lang.reflect.Field posted = server.getClass().getDeclaredField("posted");
			posted.setAccessible(true);
			// The value is turned into a string while holding the server object's monitor.
			synchronized (server) {
				return String.valueOf(posted.get(server));
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
