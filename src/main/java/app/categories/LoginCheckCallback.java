/*
 * Chains a login check into a profile fetch. Any onSuccess, whatever the Boolean value, asks the
 * manager to fetch the user profile for the outer callback. onError passes the message straight to
 * that callback, and the other events go to CallbackHelper.
 */
package app.categories;

import app.callback.Callback;
import app.callback.CallbackHelper;

class LoginCheckCallback implements Callback<Boolean> {
    final FacebookManager manager;
    final Callback callback;

    LoginCheckCallback(FacebookManager manager, Callback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean loginState) {
        this.manager.fetchUserProfile(this.callback);
    }

    @Override
    public void onError(String error) {
        this.callback.onError(error);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
