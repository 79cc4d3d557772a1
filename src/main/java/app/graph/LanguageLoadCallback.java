/*
 * Turns a list fetch into a single-language answer for LanguageManager.requestLanguage: it picks
 * the requested id from the fetched list and otherwise falls back to the built-in language for
 * that id, or English.
 */
package app.graph;

import android.app.Activity;

import com.brabevex.connectionlayer.model.Language;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

final class LanguageLoadCallback implements Callback<List<Language>> {
    final int languageId;
    final Callback callback;
    final ActivityCallback host;

    @Override
    public void onError(final String s) {
        // With any context other than an Activity, nothing is delivered on error.
        if (this.host.getContext() instanceof Activity) {
            ((Activity) this.host.getContext()).runOnUiThread(new FailureRunnable(this));
        }
    }

    @Override
    public void onSuccess(final List<Language> list) {
        // If the fetched list lacks the id, the built-in enum is consulted; an id unknown there
        // too yields English.
        if (!LanguageManager.matchLanguageById(this.languageId, this.callback, list)) {
            this.callback.onSuccess(LanguageManager.findLanguage(this.languageId));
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

    LanguageLoadCallback(final int languageId, final Callback callback, final ActivityCallback host) {
        this.languageId = languageId;
        this.callback = callback;
        this.host = host;
    }
}
