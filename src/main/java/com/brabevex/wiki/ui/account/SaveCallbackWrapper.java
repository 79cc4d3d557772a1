/*
 * Wraps another callback for a save. Errors pass straight on; on success it first starts a fetch
 * of the user's location when the owner's location was updated, then forwards success with a null
 * result.
 */
package com.brabevex.wiki.ui.account;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.AccountUtils;

class SaveCallbackWrapper implements Callback<Void> {

    final SettingsPagerFragment owner;
    final Callback callback;

    SaveCallbackWrapper(SettingsPagerFragment owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(Void result) {
        if (owner.location.isUpdated()) {
            // Called with null in place of a callback, and success is forwarded as soon as this
            // call returns.
            AccountUtils.fetchUserLocation(owner.activity, null);
        }
        callback.onSuccess(null);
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
