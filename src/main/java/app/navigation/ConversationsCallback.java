/*
 * Adapts the conversations request to a plain Callback: the decoded response goes to onSuccess and
 * errors to onError, while head, cancel, failure and raw success handling is delegated to
 * ResponseHandlers.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.UserConversation;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.callback.Callback;

import java.util.List;

final class ConversationsCallback implements ResponseHandler<List<UserConversation>, More> {
    /**
     * Typed raw; it receives the whole BaseHttpResponse, including its More part.
     */
    final Callback callback;
    ConversationsCallback(Callback callback) {
        this.callback = callback;
    }
    @Override
    public void onHead(BaseHttpResponse.Head header) {
        ResponseHandlers.dispatchHead(this, header);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserConversation>, More> response) {
        // The callback is used without a null check, so buildConversationsRequest has to be given
        // a non-null one.
        callback.onSuccess(response);
    }

    @Override
    public void onError(String err) {
        callback.onError(err);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String err) {
        return ResponseHandlers.dispatchFailure(this, err);
    }

    @Override
    public boolean handleSuccess(String resp) {
        return ResponseHandlers.dispatchSuccess(this, resp);
    }
}
