/*
 * Hands a tag list reply to a callback and reports every failure as onSuccess(null) rather than
 * onError. A reply counts as successful when its head status is at least 1, and its data, possibly
 * null, is passed through.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

final class TagListCallback implements ResponseHandler<List<TagWOKer>, Void> {
    final Callback callback;

    TagListCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<TagWOKer>, Void> response) {
        if (response != null && response.getHead().getStatus() >= 1) {
            callback.onSuccess(response.getData());
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onError(String s) {
        // Errors reach the caller as a null list, the same as a low status.
        callback.onSuccess(null);
    }
}
