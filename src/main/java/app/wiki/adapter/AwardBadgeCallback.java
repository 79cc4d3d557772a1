/*
 * Callback for the badge animation that AwardClickListener starts. On success it clears the
 * adapter's loadingFirst flag so that another award tap is accepted again. Start, error, message
 * and finish events are all passed on to CallbackHelper.
 */
package app.wiki.adapter;

import app.callback.Callback;
import app.callback.CallbackHelper;

class AwardBadgeCallback implements Callback<Void> {
    final AwardClickListener listener;

    AwardBadgeCallback(AwardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(String errorMessage) {
        CallbackHelper.startCallbackWith(this, errorMessage);
    }

    @Override
    public void onSuccess(Void aVoid) {
        // While this flag is true, AwardClickListener.onClick returns at once.
        listener.adapter.loadingFirst = false;
    }

    @Override
    public void onError(String errorMessage) {
        CallbackHelper.finishCallbackWith(this, errorMessage);
    }

    @Override
    public void onFinish() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onStart2() {
        CallbackHelper.startCallback(this);
    }
}
