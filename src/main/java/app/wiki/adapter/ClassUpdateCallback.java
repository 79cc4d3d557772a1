/*
 * Applies the result of a request made for an AlertDisableClickListener owner: when the response
 * reports success, it writes "B" both to the owner's question through setMclass and to the owner's
 * view, so the model and the shown text stay in step. Head, error, cancel, failure and
 * success-message events are passed on unchanged to the shared ResponseHandlers dispatchers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ClassUpdateCallback
        implements ResponseHandler<Void, Void> {
    final AlertDisableClickListener owner;

    ClassUpdateCallback(AlertDisableClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A response that is not a success leaves both the question and the view as they were, and
        // nothing is reported here.
        if (response.isSuccess()) {
            owner.question.setMclass("B");
            owner.view.setText("B");
        }
    }

    @Override
    public void onError(String s) {
        ResponseHandlers.dispatchError(this, s);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String s) {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleSuccess(String s) {
        return ResponseHandlers.dispatchSuccess(this, s);
    }
}
