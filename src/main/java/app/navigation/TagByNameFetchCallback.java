/*
 * Receives a WikiTag fetched by name and forwards its data to the optional callback. The call is
 * wrapped so that exceptions thrown by the callback are printed instead of escaping. Head, error,
 * cancel, failure and success all pass through ResponseHandlers with this handler, so how an error
 * is delivered is decided there rather than here.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * Delivers a fetched WikiTag to an optional callback.
 */
@SuppressWarnings("WeakerAccess")
class TagByNameFetchCallback implements ResponseHandler<WikiTag, Void> {
    /**
     * The QuestionManager passed at construction. The methods here never read it.
     */
    final QuestionManager owner;
    final Callback callback;

    TagByNameFetchCallback(QuestionManager questionManager, Callback callback) {
        owner = questionManager;
        this.callback = callback;
    }


    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        // A null response gives the callback null. Anything the callback throws is logged and
        // swallowed, so it never propagates out of onResponse.
        try {

            // With no callback, the response is dropped without any other effect.
            if (callback != null) {
                callback.onSuccess(response != null ? response.getData() : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Errors are routed through ResponseHandlers rather than straight to the callback.
     */
    @Override
    public void onError(String message) {
        ResponseHandlers.dispatchError(this, message);
    }


    @Override
    public boolean handleCancel() {
        // Cancel handling is delegated as is, and the returned flag reports whether
        // ResponseHandlers treated it as handled.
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
