/*
 * Ends a profile save by running back navigation on the owner's activity. Error and success both
 * leave the screen, so a failed save is not reported here; the message and lifecycle hooks hand
 * off to CallbackHelper.
 */
package com.brabevex.wiki.ui.account;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.wiki.ui.controller.BackPressHandler;

class ProfileSaveCallback implements Callback<Void> {

    final SettingsPagerFragment owner;

     ProfileSaveCallback(SettingsPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        new BackPressHandler(owner.activity).handleBack();
    }

    @Override
    public void onSuccess(Void result) {
        new BackPressHandler(owner.activity).handleBack();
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
