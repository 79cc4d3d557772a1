/*
 * Drives RequestTask.WOKAsyncTaskHandler against the local BackendServer under Robolectric. The
 * ActivityCallback is a dynamic proxy that keeps saved tokens in a list rather than in storage.
 * The run helper sets each APIManager's Gson type and starts one handler per API. It then pumps
 * the main looper until every response is in, an error appears or the loop gives up, and returns
 * the first response. The test signs a user up, revokes all server tokens twice, and checks that
 * requests still succeed: alone with a changed token, and as a concurrent pair.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callback.ActivityCallback;
import app.callback.ResponseHandler;

import backend.BackendServer;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
	/**
	 * Every token the handler saves, in order; getToken answers with the last one, or null while
	 * the list is empty.
	 */
	private final List<String> savedTokens = new ArrayList<>();
	/**
	 * Texts passed to onError; a single entry makes run's assertion fail.
	 */
	private final List<String> errors = new ArrayList<>();
	/**
	 * Filled in by the test, read by the sign-up API builder and handed to the handler through
	 * getWokerInterface.
	 */
	private final UserBase woker = new UserBase();
	// Held here: RequestTask keeps the activity only weakly.
	private final ActivityCallback activity = (ActivityCallback) Proxy.newProxyInstance(
			ActivityCallback.class.getClassLoader(), new Class<?>[]{ActivityCallback.class}, (proxy, method, args) -> {
				switch (method.getName()) {
					case "getToken":
						return savedTokens.isEmpty() ? null : savedTokens.get(savedTokens.size() - 1);
					case "saveToken":
						savedTokens.add((String) args[0]);
						return null;
					case "getContext":
						return RuntimeEnvironment.getApplication();
					case "getWokerInterface":
						return woker;
					// Methods not named above return false when their return type is boolean and
					// null otherwise.
					default:
						return method.getReturnType() == boolean.class ? false : null;
				}
			});

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	private BaseHttpResponse<Object, Object> run(APIManager... apis) throws InterruptedException {
		List<BaseHttpResponse<Object, Object>> responses = new ArrayList<>();
		for (APIManager api : apis) {
			// BaseHttpResponse<Object, Object> lets the handler parse any body into the envelope
			// without knowing its data type.
			api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Object.class, Object.class));
			start(api, responses);
		}
		// At most 1000 passes with 10 ms sleeps, about ten seconds; each pass idles the main
		// looper so callbacks posted there run. Responses are added in completion order, so with
		// several APIs the one returned is whichever finished first.
		for (int i = 0; i < 1000 && responses.size() < apis.length && errors.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Comparing with an empty list prints the error texts on failure. If the loop ran out with
		// neither a response nor an error, responses.get(0) throws instead.
		assertEquals(new ArrayList<String>(), errors);
		return responses.get(0);
	}

	private void start(APIManager api, List<BaseHttpResponse<Object, Object>> responses) {
		// Only the constructor is called, so building the handler is what sends the request and
		// wires these callbacks.
		new RequestTask.WOKAsyncTaskHandler<>(activity, api, new ResponseHandler<Object, Object>() {
			@Override
			public void onResponse(BaseHttpResponse<Object, Object> response) {
				responses.add(response);
			}

			@Override
			public void onError(String error) {
				errors.add(error);
			}
		});
	}

	@Test
	public void signUpThenRecoverFromStaleToken() throws Exception {
		woker.setFirstName("Ann");
		woker.setLastName("Lee");
		woker.setEmail("ann.requesttask@example.com");
		woker.setLoginPassword("secret1");
		woker.setPrivilege(UserPrivilege.USER);
		// The hash is computed from the email and password set above, so those must be set first.
		woker.setLoginHash(ConnectionUtils.hashOfHashedPair(woker.getEmail(), woker.getLoginPassword()));

		assertNotNull(run(URLUtil.getSignUpAPI(RuntimeEnvironment.getApplication(), woker)).getData());
		// The sign-up response must have led the handler to call saveToken.
		String first = activity.getToken();
		assertNotNull(first);
		assertNotNull(run(APIManager.build(CommonAPI.ONLINE_COUNT)).getData());

		// Once tokens are revoked the saved one is stale. The request succeeding and the stored
		// token changing show that the handler fetched a new token and repeated the call.
		BackendServer.revokeTokens();
		assertNotNull(run(APIManager.build(CommonAPI.ONLINE_COUNT)).getData());
		assertNotEquals(first, activity.getToken());

		// Two requests at once with a stale token: each refreshes it, and both repeats get through.
		BackendServer.revokeTokens();
		// run returns only the first response, but it waits for both and fails on any error, which
		// is the check here.
		run(APIManager.build(CommonAPI.ONLINE_COUNT), APIManager.build(CommonAPI.ONLINE_COUNT));
	}
}
