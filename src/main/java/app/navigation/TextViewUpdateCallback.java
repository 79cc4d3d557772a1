/*
 * Callback whose success, which carries no value, refreshes a chat badge view through
 * ChatNavigator.updateChatBadge. The other events go through CallbackHelper.
 */
package app.navigation;

import android.widget.TextView;

import com.brabevex.wiki.core.WokBaseActivity;

import app.callback.Callback;
import app.callback.CallbackHelper;

final class TextViewUpdateCallback implements Callback<Void> {
    final WokBaseActivity activity;
    final TextView view;
    TextViewUpdateCallback(WokBaseActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onError(String errMsg) {
        CallbackHelper.startCallbackWith(this, errMsg);
    }

    @Override
    public void onSuccess(Void result) {
        // The result is ignored; the badge is redrawn from whatever ChatNavigator reads for this
        // activity.
        ChatNavigator.updateChatBadge(activity, view);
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
