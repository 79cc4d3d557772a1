/*
 * Wraps a list request so the caller always receives a list: the fetched list arranged by
 * LanguageManager, or the built-in SupportedLanguage list when the fetch fails or returns no data.
 * The flag goes to arrangeLanguages, where true keeps only active languages.
 */
package app.graph;

import com.brabevex.connectionlayer.model.Language;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

final class LocalOnlyCallback implements Callback<List<Language>> {
    final boolean localOnly;
    final Callback callback;

    @Override
    public void onError(final String s) {
        this.callback.onSuccess(LanguageManager.getLanguages(this.localOnly));
    }

    @Override
    public void onSuccess(final List<Language> list) {
        // A null list is handled the same way as an error.
        if (!LanguageManager.deliverLanguages(this.localOnly, this.callback, list)) {
            this.callback.onSuccess(LanguageManager.getLanguages(this.localOnly));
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

    LocalOnlyCallback(final boolean localOnly, final Callback callback) {
        this.localOnly = localOnly;
        this.callback = callback;
    }
}
