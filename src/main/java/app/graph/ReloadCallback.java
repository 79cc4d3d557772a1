/*
 * Completes a LanguageDialog that was constructed before its language list was available. On
 * success it builds the AlertDialog with the stored id, shared counter and callback, and shows it
 * straight away when refresh is set. Errors are ignored, so dialog stays null and later display
 * calls do nothing.
 */
package app.graph;

import com.brabevex.connectionlayer.model.Language;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class ReloadCallback implements Callback<List<Language>> {
    final LanguageDialog dialog;
    /**
     * Passed through to buildDialog as its int argument, which ends up in
     * AppUtils.setLanguageIcons.
     */
    final int requestId;
    final ActivityCallback host;
    /**
     * The shared chosen-language id that buildDialog hands to the button listeners.
     */
    final AtomicInteger counter;
    final LanguageDialog.LanguageCallback callback;
    final boolean refresh;

    @Override
    public void onError(final String s) {
    }

    @Override
    public void onSuccess(final List<Language> list) {
        this.dialog.buildDialog(list, this.requestId, this.host, this.counter, this.callback);
        // Without refresh, the dialog waits for a tap on a bound view.
        if (this.refresh) {
            this.dialog.display(this.host);
        }
    }

    @Override
    public void onMessage(final String s) {
        CallbackHelper.finishCallbackWith(this, s);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }

    ReloadCallback(final LanguageDialog dialog, final int requestId, final ActivityCallback host, final AtomicInteger counter, final LanguageDialog.LanguageCallback callback, final boolean refresh) {
        this.dialog = dialog;
        this.requestId = requestId;
        this.host = host;
        this.counter = counter;
        this.callback = callback;
        this.refresh = refresh;
    }
}
