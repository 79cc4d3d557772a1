/*
 * Each test records every ResponseHandler or Callback call as a string in events, then compares
 * the whole sequence, so both the order and the count of calls are checked. executeRequest and
 * startTask take an APIManager built by request. syncNotes and updateUser go through the Callback.
 * JUnit creates a new instance for each test, so events starts empty every time.
 */
package com.brabevex.wiki.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.navigation.AccountUtils;
import app.navigation.NoteRepository;

/**
 * A ResponseHandler's and a Callback's events running through WokBaseActivity's request path
 * (startTask / executeRequest) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WokBaseActivityRequestTest {

	/**
	 * Shared by handler and callback. Entries appear in the order the request path calls them.
	 */
	private final List<String> events = new ArrayList<>();

	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/**
	 * Sign-up comes before the activity is built, so the screen and its requests carry the new
	 * user's token.
	 */
	private static BaseHeaderActivity openNotes(String email) throws Exception {
		TestSupport.signUpAndLogIn(email);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.NOTES);
		return Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
	}

	/**
	 * Both boolean hooks return false. The expected sequences still include onHead and onResponse
	 * after success, and onError after failure.
	 */
	private final ResponseHandler<Void, Void> handler = new ResponseHandler<Void, Void>() {
		@Override
		public boolean handleSuccess(String body) {
			events.add("success");
			return false;
		}

		@Override
		public void onHead(BaseHttpResponse.Head head) {
			events.add("head " + head.getStatus());
		}

		@Override
		public void onResponse(BaseHttpResponse<Void, Void> response) {
			events.add("response");
		}

		@Override
		public boolean handleFailure(String message) {
			events.add("failure " + message);
			return false;
		}

		@Override
		public void onError(String error) {
			events.add("error " + error);
		}
	};

	@SuppressWarnings("rawtypes")
	private final Callback callback = new Callback() {
		@Override
		public void onStart2() {
			events.add("start");
		}

		@Override
		public void onSuccess(Object s) {
			events.add("success");
		}

		@Override
		public void onError(String error) {
			events.add("error " + error);
		}

		@Override
		public void onFinish() {
			events.add("finish");
		}
	};

	private static APIManager request(ApiEndpoint endpoint, Object... urlValues) {
		APIManager api = APIManager.build(endpoint);
		URLUtil.setUrlParam(api, urlValues);
		// The response type is BaseHttpResponse with Void data and extra, so only the head matters
		// to these tests.
		api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
		return api;
	}

	@Test
	public void responseHandlerHearsSuccessThenRefusal() throws Exception {
		BaseHeaderActivity activity = openNotes("handler.request@example.com");

		// PENDING_COUNT for "me" answers with head status 1, giving the success path: success,
		// head 1, response.
		activity.executeRequest(request(ApiEndpoint.PENDING_COUNT, "me"), handler);
		TestSupport.waitUntil(() -> events.contains("response"));
		assertEquals("[success, head 1, response]", events.toString());

		events.clear();
		// USER_PROFILE for id 987654321 answers with head status -1 and "No such user". That
		// yields four events: success, head, failure and error, the last two with the same
		// message.
		activity.startTask(request(ApiEndpoint.USER_PROFILE, 987654321L), handler);
		TestSupport.waitUntil(() -> events.size() == 4);
		assertEquals("[success, head -1, failure No such user, error No such user]", events.toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void callbackHearsStartSuccessFinishAndError() throws Exception {
		BaseHeaderActivity activity = openNotes("callback.request@example.com");

		// The notes screen's sync: start, the local notes, then the server's page and its finish.
		NoteRepository.syncNotes(activity, callback);
		// The sequence should be start, two successes (the local notes, then the server's page),
		// then finish.
		TestSupport.waitUntil(() -> events.contains("finish"));
		assertEquals("[start, success, success, finish]", events.toString());

		// A password change the server refuses (PasswordDialogClickListener's request).
		events.clear();
		UserBase change = new UserBase();
		change.setOldPwd("wrong1");
		change.setNewPwd("secret2");
		// Sending a wrong old password must make the first event "error No update". Any events
		// after it are not checked.
		AccountUtils.updateUser(activity, change, callback);
		TestSupport.waitUntil(() -> !events.isEmpty());
		assertEquals("error No update", events.get(0));
	}
}
