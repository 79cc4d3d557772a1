/*
 * Handles the reply to a Void request made for QuestionHistoryAdapter. Whether it fails or
 * succeeds, it clears the owner's commentTask and calls postPendingComment, so any queued comment
 * can go out next. Cancel, failure, success and head hooks are handed to ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class GroupPageCallback implements ResponseHandler<Void, Void> {
    final QuestionHistoryAdapter owner;

    @Override
    public void onError(String message) {
        // commentTask is cleared first, so postPendingComment runs with no task recorded.
        owner.commentTask = null;
        owner.postPendingComment();
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        owner.commentTask = null;
        owner.postPendingComment();
    }

    @Override
    public boolean handleCancel() {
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

    GroupPageCallback(QuestionHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }
}
