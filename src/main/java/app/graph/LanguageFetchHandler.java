/*
 * Handles the single network request that LanguageManager makes for the language list, and answers
 * every caller queued in LanguageManager.pendingCallbacks. Each outcome drains the queue with poll
 * until it is empty, so each queued callback is answered once and the queue starts empty for the
 * next request. A successful parse is archived under the wok_languages key, which the cache
 * lookups in LanguageManager read back.
 */
package app.graph;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;
import timber.log.Timber;

final class LanguageFetchHandler implements ResponseHandler<Void, Void> {
    final ActivityCallback host;

    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(final BaseHttpResponse baseHttpResponse) {
        ResponseHandlers.dispatchResponse(this, baseHttpResponse);
    }

    @Override
    public void onError(final String str) {
        // Transport errors reach every waiting callback with an Error msg: prefix.
        while (!LanguageManager.pendingCallbacks.isEmpty()) {
            ((Callback)LanguageManager.pendingCallbacks.poll()).onError("Error msg:" + str);
        }
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(final String s) {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleSuccess(final String s) {
        try {
            // Parses into a response whose data is a list of Language and whose extra type is
            // More, the same form the cache reader uses.
            final BaseHttpResponse baseHttpResponse = (BaseHttpResponse)JsonUtils.fromJson(s, JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Language.class), More.class));
            if (baseHttpResponse.isDoneData()) {
                // The raw JSON is stored rather than the parsed list, so later cache reads parse
                // it the same way.
                ConnectionUtils.setArchivedString(this.host.getContext(), "wok_languages", s);
                Timber.d("Languages Saved!", new Object[0]);
                while (!LanguageManager.pendingCallbacks.isEmpty()) {
                    ((Callback)LanguageManager.pendingCallbacks.poll()).onSuccess(baseHttpResponse.getData());
                }
            }
            else {
                // A parsed response without data is reported as an error carrying the server's
                // head message.
                while (!LanguageManager.pendingCallbacks.isEmpty()) {
                    ((Callback)LanguageManager.pendingCallbacks.poll()).onError("Error msg:" + baseHttpResponse.getHead().getMessage());
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // An exception from parsing, or from a callback during the success drain, sends
            // onError to every callback still queued.
            while (!LanguageManager.pendingCallbacks.isEmpty()) {
                ((Callback)LanguageManager.pendingCallbacks.poll()).onError("Exception:" + ex.getMessage());
            }
        }
        // Returns true whatever the outcome.
        return true;
    }

    LanguageFetchHandler(final ActivityCallback host) {
        this.host = host;
    }
}
