/*
 * Bridges Callback to WokBaseActivity: on success it calls applyMapVisibility with the owner and
 * the flag fixed at construction, and the remaining four events go to CallbackHelper with this
 * callback.
 */
package com.brabevex.wiki.core;

import app.callback.CallbackHelper;
import app.callback.Callback;

public final class HideCompletionCallback implements Callback {


    private final WokBaseActivity owner;
    /**
     * Set once per instance and passed unchanged on each success.
     */
    private final boolean flag;

    public HideCompletionCallback(WokBaseActivity owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(Object result) {
        // The Void cast means the forwarded value is null.
        WokBaseActivity.applyMapVisibility(this.owner, this.flag, (Void)result);
    }

    @Override
    public void onError(String errorMessage) {
        CallbackHelper.startCallbackWith(this, errorMessage);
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
