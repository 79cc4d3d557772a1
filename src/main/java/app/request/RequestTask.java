/*
 * Sends one APIManager request on an AsyncTask and routes the outcome to ResponseHandler hooks and
 * abstract callbacks. The constructor sets the token and starts execution at once. doInBackground
 * runs the OkHttp call and reduces the outcome to a TaskResult code, and onPostExecute switches on
 * that code on the main thread. A 2xx reply goes through handleSuccess into parseResponse, which
 * parses it with the APIManager's Gson type, calls onHead, then delivers the data or handles the
 * server-reported failure; any head token is stored afterwards. The host is held weakly and
 * checked before UI calls.
 */
package app.request;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.brabevex.wiki.R;
import app.callback.ActivityCallback;
import app.callback.ResponseHandler;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.AuthAPI;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import timber.log.Timber;

public abstract class RequestTask<D, M> extends AsyncTask<APIManager, Void, RequestTask.TaskResult>
        implements ResponseHandler<D, M> {

    /**
     * Outcome codes, private to this class, that doInBackground stores in a TaskResult and
     * onPostExecute switches on.
     */
    private final static int codeSuccess = 1;
    private final static int codeUnauthorized = 0;
    private final static int codeFailed = -1;
    private final static int codeCancelled = -2;
    private final static int codeException = -3;
    private final static int codeTimeout = -4;
    /**
     * Held weakly so a pending request does not keep the host alive; every reader must allow get()
     * to return null.
     */
    final WeakReference<ActivityCallback> activityRef;
    private final Type parameterizedType;
    /**
     * Assigned on the background thread in doInBackground and read by cancelRequest, so it stays
     * null until the call has been built.
     */
    private Call call;

    /**
     * Execution starts here, so constructing a task sends the request, and the token is set before
     * execute so the background thread sees it. Subclass fields are assigned only after this
     * returns, so nothing reached synchronously from execute may rely on them; doInBackground uses
     * only fields set before execute.
     */
    private RequestTask(ActivityCallback context, APIManager requestAPI) {
        activityRef = new WeakReference<>(context);
        parameterizedType = requestAPI.getGsonType();
        applyToken(requestAPI);
        execute(requestAPI);
    }

    private void applyToken(APIManager requestAPI) {
        String token = null;
        // Login, signup and token endpoints, compared by reference, are sent with a null token;
        // every other request takes the host's stored token.
        if (requestAPI.getApiURL() != AuthAPI.USER_LOGIN &&
                requestAPI.getApiURL() != AuthAPI.USER_SIGNUP &&
                requestAPI.getApiURL() != AuthAPI.USER_SIGNUP_FB &&
                requestAPI.getApiURL() != AuthAPI.USER_SIGNUP_GOOGLE &&
                requestAPI.getApiURL() != AuthAPI.REQUEST_TOKEN &&
                requestAPI.getApiURL() != AuthAPI.REQUEST_TOKEN_FB &&
                requestAPI.getApiURL() != AuthAPI.REQUEST_TOKEN_GOOGLE) {
            // With no host left the method returns before setToken, so the APIManager keeps
            // whatever token it already carried.
            if (activityRef.get() == null) return;
            token = activityRef.get().getToken();
        }
        requestAPI.setToken(token);
    }

    /**
     * A live host receives onResponse directly; otherwise onResponseData decides what, if
     * anything, still reaches the handler.
     */
    private void deliverResponse(BaseHttpResponse<D, M> response) {
        if (!isActivityGone()) {
            onResponse(response);
        } else {
            onResponseData(response);
        }
    }

    /**
     * Treats the host as gone when its reference is cleared, or its context is an Activity that is
     * finishing or destroyed. isDestroyed exists only from API 17, hence the version check. A
     * non-Activity context counts as alive while it is still referenced.
     */
    private boolean isActivityGone() {
        ActivityCallback activityCallback = activityRef.get();
        if (activityCallback == null ||
                (activityCallback.getContext() instanceof Activity && ((Activity) activityCallback.getContext()).isFinishing()) ||
                (activityCallback.getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) activityCallback.getContext()).isDestroyed())) {
            logJson("Activity Destroyed");
            return true;
        }
        return false;
    }

    private void reportUnknownError() {
        onError("Something goes wrong!");
    }

    private void parseResponse(String body) {
        try {
            // Once the host is gone the body is parsed only as a head-only BaseHttpResponse with
            // Void data and meta, so onHead still sees the head while the payload is never
            // delivered.
            if (isActivityGone()) {
                BaseHttpResponse<Void, Void> baseHttpResponse = JsonUtils.fromJson(body, JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
                BaseHttpResponse.Head head = baseHttpResponse.getHead();
                onHead(head);
                return;
            }

            // parameterizedType comes from APIManager.getGsonType(); without it the body cannot be
            // typed, so the reply is reported both as an error and as a server error.
            if (parameterizedType == null) {
                onError("You must set json parsing TypeToken");
                onServerError(body);
                return;
            }

            BaseHttpResponse<D, M> baseHttpResponse = JsonUtils.fromJson(body, parameterizedType);
            if (baseHttpResponse != null) {
                // onHead runs for every parsed reply, before success or failure is decided.
                onHead(baseHttpResponse.getHead());
                if (baseHttpResponse.isSuccess()) {
                    deliverResponse(baseHttpResponse);
                } else {
                    // On a server-reported failure, a not-allowed-network flag triggers
                    // onNotAllowedNetwork first. The head's print flag then chooses handleFailure,
                    // which can also inform the host, over a bare onError, and onRequestFailed
                    // always follows with the head message.
                    if (baseHttpResponse.getHead() != null) {
                        String message = baseHttpResponse.getHead().getMessage();
                        if (baseHttpResponse.isNotAllowedNW()) {
                            onNotAllowedNetwork();
                        }
                        if (baseHttpResponse.getHead().isPrint()) {
                            handleFailure(message);
                        } else {
                            onError(message);
                        }
                        onRequestFailed(message);
                    } else {
                        // A failed reply without a head has no message, so a fixed one is used and
                        // the raw body goes to onServerError.
                        onError("Server response head is null");
                        onServerError(body);
                    }

                }
            } else {
                // A body that parses to null, or any exception while parsing or dispatching, ends
                // as the generic error plus onServerError with the raw body.
                reportUnknownError();
                onServerError(body);
            }
        } catch (Exception e) {
            Timber.e("WOKAsyncTASK Exception: %s", e.getMessage());
            reportUnknownError();
            onServerError(body);
        }
    }

    private void logJson(String body) {
        Timber.tag("JSON_Response").d(body);
    }

    /**
     * Runs after handleSuccess on a 2xx reply and reads head.token with org.json. Only a non-null
     * token is saved, and only then is the more object, if any, passed to the host as a JSON
     * string. A missing head, a non-object more or a cleared host ends in the catch, which only
     * prints the stack trace.
     */
    private void handleJsonResponse(final String body) {
        try {
            ActivityCallback activityCallback = activityRef.get();
            JSONObject jsonObject = new JSONObject(body);
            if (!jsonObject.isNull("head") && !jsonObject.getJSONObject("head").isNull("token")) {
                String token = jsonObject.getJSONObject("head").getString("token");
                saveToken(token);
                if (!jsonObject.isNull("more")) {
                    activityCallback.onMoreData(jsonObject.getJSONObject("more").toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the call to one code. Cancellation is checked first, even over a 2xx reply; then 2xx is
     * success, 401 or 403 is unauthorized, and any other status is a failure carrying the body.
     * For example a 403 becomes codeUnauthorized and later onUnauthorized. An IOException counts
     * as cancelled only when the OkHttp call was cancelled, otherwise as a timeout; any other
     * exception becomes codeException.
     */
    @Override
    protected TaskResult doInBackground(APIManager... args) {
        APIManager requestAPI = args[0];
        TaskResult taskResult;
        try {
            call = WOKHttpConnection.makeHttpRequest(requestAPI);
            Response response = call.execute();
            String body = response.body().string();
            boolean success = response.isSuccessful();
            int code = response.code();
            logJson(body);
            if (isCancelled()) {
                taskResult = new TaskResult(codeCancelled, body);
            } else if (success) {
                taskResult = new TaskResult(codeSuccess, body);
            } else if (code == 401 || code == 403) {
                taskResult = new TaskResult(codeUnauthorized, body);
            } else {
                taskResult = new TaskResult(codeFailed, body);
            }
        } catch (IOException e) {
            Timber.e("%s%s", "Task Cancelled --> ", e.getMessage());
            if (call != null && call.isCanceled()) {
                taskResult = new TaskResult(codeCancelled);
            } else {
                taskResult = new TaskResult(codeTimeout);
            }
        } catch (Exception e) {
            Timber.e("%s", e.getMessage());
            taskResult = new TaskResult(codeException);
        }
        return taskResult;
    }

    /**
     * Used after a token refresh: takes head.token from the reply and writes it both to the host's
     * storage and to the given APIManager, so a repeated request carries it. A reply without a
     * head object throws inside the try and changes nothing.
     */
    protected void storeToken(APIManager requestAPI, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsHead = jsonObject.getJSONObject("head");
            if (!jsHead.isNull("token")) {
                String token = jsHead.getString("token");
                saveToken(token);
                requestAPI.setToken(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public abstract void onHead(BaseHttpResponse.Head head);

    @Override
    public abstract void onResponse(BaseHttpResponse<D, M> response);

    /**
     * AsyncTask calls this instead of onPostExecute once the task is cancelled. Because it does
     * not call super, the no-arg onCancelled is not reached from here, so handleCancel runs once
     * per cancellation.
     */
    @Override
    protected void onCancelled(TaskResult taskResult) {
        handleCancel();
    }

    @Override
    public abstract void onError(String error);

    /**
     * Default cancel handling reports the generic error and marks the event handled.
     */
    @Override
    public boolean handleCancel() {
        reportUnknownError();
        return true;
    }

    /**
     * Cancelling the OkHttp call makes a blocked execute() throw IOException, and cancelling the
     * task routes the result to onCancelled rather than onPostExecute. Before doInBackground has
     * built the call, only the task is cancelled.
     */
    public void cancelRequest() {
        if (call != null)
            call.cancel();
        this.cancel(true);
    }

    public abstract void onResponseData(BaseHttpResponse<D, M> response);


    @Override
    protected void onPostExecute(TaskResult result) {
        if (result == null) {
            onError("TaskResult is Null");
            return;
        }

        switch (result.code) {
            // Reached when the OkHttp call was cancelled but the task itself was not, since a
            // cancelled task goes to onCancelled instead.
            case codeCancelled:
                handleCancel();
                break;
            case codeSuccess:
                // handleSuccess parses and delivers first; only then is any head token stored by
                // handleJsonResponse.
                handleSuccess(result.body);
                handleJsonResponse(result.body);
                break;
            case codeUnauthorized:
                onUnauthorized();
                break;
            case codeFailed:
                // A non-2xx status other than 401 or 403 gives the generic error and passes the
                // raw body to onServerError.
                reportUnknownError();
                onServerError(result.body);
                break;
            case codeException:
                reportUnknownError();
                onRequestFailed("Something goes wrong!");
                break;
            case codeTimeout:
                // A host that is still present hears onTimeout and supplies a connection message
                // that replaces this fixed fallback; onRequestFailed always gets the fixed timeout
                // text.
                String message = "No internet connection!";
                ActivityCallback callback = activityRef.get();
                if (callback != null) {
                    callback.onTimeout();
                    message = ConnectionUtils.getRandomInternetDownMessage(callback.getContext());
                }
                onError(message);
                onRequestFailed("Connection timed out!");
                break;
        }
    }

    /**
     * The host is told through onConnectionError only while it is alive; onError always runs, and
     * returning true marks the failure handled.
     */
    @Override
    public boolean handleFailure(String message) {
        ActivityCallback activityCallback = activityRef.get();
        if (!isActivityGone()) {
            activityCallback.onConnectionError(message);
        }
        onError(message);
        return true;
    }

    protected abstract void onNotAllowedNetwork();

    /**
     * Default success handling parses and dispatches the body; returning true marks it handled.
     */
    @Override
    public boolean handleSuccess(String body) {
        parseResponse(body);
        return true;
    }

    protected abstract void onUnauthorized();

    protected abstract void onRequestFailed(String error);

    protected abstract void onServerError(String body);

    /**
     * With no host left the token is dropped, not stored.
     */
    public void saveToken(String token) {
        if (activityRef.get() != null)
            activityRef.get().saveToken(token);
    }


    @Override
    protected void onCancelled() {
        handleCancel();
    }

    /**
     * Carries one outcome code and, for replies that arrived, the body; cancelled-by-IOException,
     * timeout and exception results leave body null.
     */
    static class TaskResult {
        private int code;
        private String body;

        public TaskResult(int code) {
            this.code = code;
        }

        public TaskResult(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * Forwards task events to a {@link ResponseHandler} and the {@link ActivityCallback};
     * on an unauthorized response it requests a new token once and then repeats the request.
     */

    public static class WOKAsyncTaskHandler<D, M> extends RequestTask<D, M> {
        /**
         * Gets each event first. onHead, onResponse and the boolean handlers call it without a
         * null check, so it must be set; only onError tolerates null.
         */
        ResponseHandler<D, M> listener;
        /**
         * The request this task sends; reused for the host's head and failure hooks and for the
         * repeat after a token refresh.
         */
        APIManager manager;
        /**
         * True only for the request repeated after a token refresh, so a second unauthorized reply
         * ends in an error rather than another refresh.
         */
        private final boolean isRetry;

        public WOKAsyncTaskHandler(ActivityCallback context, APIManager requestAPI, ResponseHandler<D, M> listener) {
            this(context, requestAPI, false, listener);
        }

        /**
         * Package-private so RequestTaskListener can start the repeat with isRetry set; the public
         * constructor always starts a first attempt.
         */
        WOKAsyncTaskHandler(ActivityCallback context, APIManager requestAPI, boolean isRetry, ResponseHandler<D, M> listener) {
            super(context, requestAPI);
            this.listener = listener;
            this.manager = requestAPI;
            this.isRetry = isRetry;
        }

        private void saveHead(BaseHttpResponse.Head head) {
            ActivityCallback context = activityRef.get();
            if (context != null) {
                context.saveHead(manager, head);
            }
        }

        /**
         * Called by RequestTaskListener on the token reply: parses only the head and saves it for
         * this task's manager; any parse failure is ignored.
         */
        final void parseHead(String body) {
            try {
                BaseHttpResponse<Void, Void> baseHttpResponse = JsonUtils.fromJson(body, JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
                saveHead(baseHttpResponse.getHead());
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onHead(BaseHttpResponse.Head head) {
            listener.onHead(head);
            saveHead(head);
        }

        @Override
        public void onResponse(BaseHttpResponse<D, M> response) {
            listener.onResponse(response);
        }

        @Override
        public void onError(String error) {
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public boolean handleCancel() {
            return listener.handleCancel() || super.handleCancel();
        }

        @Override
        public void onResponseData(BaseHttpResponse<D, M> response) {
            if (response == null || response.getData() == null) {
                String errorMessage = response != null && response.getHead() != null && response.getHead().getMessage() != null
                        ? response.getHead().getMessage() : "Something goes wrong!";
                onError(errorMessage);
            } else {
                onResponse(response);
            }
        }

        @Override
        public boolean handleFailure(String message) {
            return listener.handleFailure(message) || super.handleFailure(message);
        }

        @Override
        protected void onNotAllowedNetwork() {
            ActivityCallback activity = activityRef.get();
            if (activity != null && manager != null) {
                activity.runRequest(manager.getApiURL());
            }
        }

        @Override
        public boolean handleSuccess(String body) {
            return isCancelled() || listener.handleSuccess(body) || super.handleSuccess(body);
        }

        @Override
        protected void onUnauthorized() {
            ActivityCallback activity = activityRef.get();
            if (activity == null) return;
            WOKerInterface wokerBase = activity.getWokerInterface();
            if (wokerBase == null) {
                onError("Can't update token UserBase is null!");
                return;
            }
            if (wokerBase.getPrivilege() == UserPrivilege.NONE) {
                onError("WOKer not register with server yet!.");
                activity.onNotRegistered();
                return;
            }
            if (!isRetry) {
                APIManager requestAPI = URLUtil.getRequestTokenAPI(activity.getContext(), wokerBase);
                if (requestAPI != null) {
                    // The new handler starts itself in its constructor, so no reference is kept;
                    // its outcome arrives through RequestTaskListener.
                    new RequestTask.WOKAsyncTaskHandler<D, M>(activity, requestAPI, new RequestTaskListener(this, activity));
                    return;
                }
            }
            onError("Can't refresh WOK token!");
            activity.showErrorMessage(activity.getContext().getString(R.string.authentication_failure_credentials));
        }

        @Override
        protected void onRequestFailed(String error) {
            ActivityCallback activityCallback = activityRef.get();
            if (activityCallback != null) {
                activityCallback.notifyRequestFailed(manager, error);
            }
        }

        @Override
        protected void onServerError(String body) {
            ActivityCallback activityCallback = activityRef.get();
            if (activityCallback != null) {
                activityCallback.onRequestError(manager, body);
            }
        }
    }
}
