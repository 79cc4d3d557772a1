/*
 * Turns the raw JSON from CategoryCache's queue into a parsed list for the caller. A parsed list
 * goes straight to callback. On a parse miss it either restarts loading for English with
 * fetchIfMissing false or, when the flag is already false, ends in onError("Can't load"). The flag
 * therefore allows one English retry per load.
 */
package app.categories;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.CallbackHelper;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import java.lang.reflect.Type;
import java.util.List;

public final class LanguageLoadCallback implements Callback {
    private final Type type;
    private final Callback callback;
    private final boolean fetchIfMissing;
    private final ActivityCallback activity;

    public LanguageLoadCallback(Type type, Callback callback, boolean fetchIfMissing, ActivityCallback activity) {
        super();
        this.type = type;
        this.callback = callback;
        this.fetchIfMissing = fetchIfMissing;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        List saved = CategoryCache.parseCategories((String) data, this.type);
        if (saved != null) {
            this.callback.onSuccess(saved);
        } else if (this.fetchIfMissing) {
            // Passing false here means a second miss, even for English, ends in an error instead
            // of looping.
            CategoryCache.loadCategories(false, this.activity, SupportedLanguage.EN.getId(), this.callback, this.type);
        } else {
            this.callback.onError("Can't load");
        }
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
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
