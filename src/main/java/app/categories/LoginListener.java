/*
 * Translates the three Facebook login outcomes into the app callback, which only ever receives
 * true or an error string. On an exception it also clears an expired current token after
 * notifying.
 */
package app.categories;

import com.facebook.login.LoginResult;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import app.callback.Callback;
import logging.core.Logger;

class LoginListener implements FacebookCallback<LoginResult> {
    final FacebookManager manager;
    final Callback callback;

    LoginListener(FacebookManager manager, Callback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Success is reported only when AccessToken.getCurrentAccessToken() is non-null. Otherwise the callback
        // gets onError.
        if (AccessToken.getCurrentAccessToken() != null) {
            callback.onSuccess(true);
        } else {
            callback.onError("AccessToken is NULL");
        }
    }


    @Override
    public void onError(FacebookException exception) {
        // The exception text goes only to the log; the callback receives the same generic message
        // every time.
        Logger.log("Fail reason :%s", exception.getMessage());
        callback.onError("Oops, something went wrong.");
        // This runs after onError, so the callback sees the state from before setCurrentAccessToken(null) is called.
        if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().isExpired()) {

            Logger.debug("Token expired!%s", exception.getMessage());
            AccessToken.setCurrentAccessToken(null);
        }
    }

    @Override
    public void onCancel() {
        // Cancel is reported as an error, so callers can tell it from a failure only by the
        // message text.
        callback.onError("Request cancelled!");
    }
}
