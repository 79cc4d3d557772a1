/*
 * Opens a share-link dialog once sign-in succeeds. The activity, title and description are held
 * from construction until onSuccess, which opens the dialog through the manager for the outer
 * callback and ignores the Boolean value. onError forwards the message unchanged to that callback;
 * the other events go to CallbackHelper.
 */
package app.categories;

import android.app.Activity;

import app.callback.Callback;
import app.callback.CallbackHelper;

class SignInCallback implements Callback<Boolean> {
    final FacebookManager manager;
    final Activity activity;
    final String title;
    final String description;
    final Callback callback;

    SignInCallback(FacebookManager manager, Activity activity, String title, String description, Callback callback) {
        super();
        this.manager = manager;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean result) {
        this.manager.showShareLinkDialog(this.activity, this.title, this.description, this.callback);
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
