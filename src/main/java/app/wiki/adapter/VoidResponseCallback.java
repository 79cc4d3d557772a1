/*
 * Response handler for a booklet request whose data and extra types are both Void. Every event,
 * including the response and any error, is forwarded unchanged to the matching ResponseHandlers
 * dispatch method. Unlike the other handlers here, it keeps no onResponse or onError logic of its
 * own, so the shared dispatch behaviour is the whole handling for this request.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class VoidResponseCallback implements ResponseHandler<Void, Void> {
    final BookletAdapter.WikiArticleAdapter adapter;


    VoidResponseCallback(final BookletAdapter.WikiArticleAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }


    @Override
    public void onResponse(final BaseHttpResponse<Void, Void> response) {
        ResponseHandlers.dispatchResponse(this, response);
    }


    @Override
    public void onError(final String message) {
        ResponseHandlers.dispatchError(this, message);
    }


    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }


    @Override
    public boolean handleFailure(final String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }


    @Override
    public boolean handleSuccess(final String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
