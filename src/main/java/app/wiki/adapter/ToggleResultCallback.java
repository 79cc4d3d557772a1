/*
 * Only onSuccess acts on the result: a false result leaves the presenter's list as it is. The
 * other hooks pass this callback, and any message, to CallbackHelper.
 */
package app.wiki.adapter;

import app.callback.Callback;
import app.callback.CallbackHelper;

/**
 * Callback handed to editUser. On a true result, the clicked user is removed from the
 * presenter's list.
 */
class ToggleResultCallback implements Callback<Boolean> {
    /**
     * Supplies both the presenter and the user to remove.
     */
    final WorkerRemoveClickListener listener;

    @Override
    public void onSuccess(Boolean success) {
        // success is auto-unboxed, so a null Boolean would throw a NullPointerException here.
        if (success) {
            listener.presenter.removeUser(listener.user);
        }
    }

    @Override
    public void onError(String message) {
        CallbackHelper.startCallbackWith(this, message);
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

    ToggleResultCallback(WorkerRemoveClickListener listener) {
        this.listener = listener;
    }
}
