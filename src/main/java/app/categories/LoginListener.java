package app.categories;

import com.facebook.login.L;

import app.callback.Callback;
import logging.core.Logger;

class LoginListener implements com.facebook.n<L> {
    final FacebookManager manager;
    final Callback callback;

    LoginListener(FacebookManager manager, Callback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(L loginResult) {
        // Success is reported only when com.facebook.b_2.c() is non-null. Otherwise the callback
        // gets onError.
        if (com.facebook.b_2.c() != null) {
            callback.onSuccess(true);
        } else {
            callback.onError("AccessToken is NULL");
        }
    }


    @Override
    public void a(com.facebook.q exception) {
        Logger.log("Fail reason :%s", exception.getMessage());
        // The callback gets a fixed message, and the real reason goes only to the log.
        callback.onError("Oops, something went wrong.");
        // This runs after onError, so the callback sees the state from before b(null) is called.
        if (com.facebook.b_2.c() != null && com.facebook.b_2.c().m()) {

            Logger.debug("Token expired!%s", exception.getMessage());
            com.facebook.b_2.b(null);
        }
    }

    @Override
    public void onCancel() {
        callback.onError("Request cancelled!");
    }
}
