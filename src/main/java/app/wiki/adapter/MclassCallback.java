/*
 * Applies a class value chosen through ClassSelectListener once the server accepts it. The value
 * is written to both the question model and the listener's text view. Every call to onResponse
 * ends by clearing the activity's loading state.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class MclassCallback implements ResponseHandler<Void, Void> {
    final String mclass;
    final ClassSelectListener listener;

    MclassCallback(ClassSelectListener listener, String mclass) {
        this.listener = listener;
        this.mclass = mclass;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> voidVoidBaseHttpResponse) {
        try {
            // A null response or any negative head status skips the update, but the finally block
            // still clears loading.
            if (voidVoidBaseHttpResponse == null || voidVoidBaseHttpResponse.getHead().getStatus() < 0) {
                return;
            }
            listener.question.setMclass(mclass);
            listener.view.setText(mclass);
        } finally {
            listener.adapter.activity.setLoading(false);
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
