/*
 * Response handler for a tag request. onResponse passes the returned WikiTag, or null when the
 * response itself is null, to an optional callback; head, error, cancel, failure and success
 * events are forwarded to the shared ResponseHandlers dispatch with this handler as the target.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

@SuppressWarnings("WeakerAccess")
class TagFetchCallback implements ResponseHandler<WikiTag, Void>  {
    final QuestionManager owner;
    final Callback callback;

    TagFetchCallback(QuestionManager questionManager, Callback callback) {
        owner = questionManager;
        this.callback = callback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        // Exceptions thrown by the callback are caught and printed here, so they do not propagate
        // to whoever delivered the response.
        try {

            if (callback != null) {
                // A null callback means the result is dropped silently.
                callback.onSuccess(response != null ? response.getData() : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String message) {
        ResponseHandlers.dispatchError(this, message);

    }

    @Override
    public boolean handleCancel() {
        // The dispatcher's boolean is returned unchanged, so it alone decides whether the cancel
        // counts as handled.
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
