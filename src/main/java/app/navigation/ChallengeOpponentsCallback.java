/*
 * Unwraps a TagWOKer list from an HTTP response and passes it to a Callback, always through
 * onSuccess. A failed or missing response shows up as a null list rather than as an error.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.ResponseHandler;
import app.callback.Callback;

import java.util.List;

/**
 * helper callback to extract body
 */
final class ChallengeOpponentsCallback implements ResponseHandler<List<TagWOKer>, Void> {
    /**
     * Receives the list. It must be non-null, since onResponse calls it without a check.
     */
    final
    Callback callback;

    ChallengeOpponentsCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<TagWOKer>, Void> response) {
        // A null response or a status below 1 gives onSuccess(null), not onError, so callers must
        // handle a null list.
        if (response == null || response.getHead().getStatus() < 1)
            callback.onSuccess(null);
        else
            callback.onSuccess(response.getData());
    }
}
