package app.wiki.adapter;

import app.callback.Callback;
import app.callback.CallbackHelper;

class AwardBadgeCallback implements Callback<Void> {
    final AwardClickListener listener;

    AwardBadgeCallback(AwardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void startWith(String errorMessage) {
        CallbackHelper.startCallbackWith(this, errorMessage);
    }

    @Override
    public void onResult(Void aVoid) {
        // Clears the busy flag set by AwardClickListener, so award clicks can open another badge
        // again.
        listener.adapter.loadingFirst = false;
    }

    @Override
    public void finishWith(String errorMessage) {
        CallbackHelper.finishCallbackWith(this, errorMessage);
    }

    @Override
    public void finish() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void start() {
        CallbackHelper.startCallback(this);
    }
}
