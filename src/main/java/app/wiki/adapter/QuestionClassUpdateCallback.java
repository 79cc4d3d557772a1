/*
 * Handles the server reply to a question class update started by QuestionClassSelectedListener. On
 * success it writes the sent class into the question model and its label. The lifecycle hooks
 * other than onResponse forward to ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class QuestionClassUpdateCallback implements ResponseHandler<Void, Void> {

    final QuestionClassSelectedListener listener;
    /**
     * The class that was sent, which can differ from the picked one when C was rewritten to D.
     */
    final String className;

    QuestionClassUpdateCallback(QuestionClassSelectedListener listener, String className) {
        this.listener = listener;
        this.className = className;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        try {
            // Any non-negative status counts as success here; a null response or a negative status
            // leaves the model and label unchanged.
            if (response != null && response.getHead().getStatus() >= 0) {
                listener.question.setMclass(className);
                listener.view.setText(className);
            }
        } finally {
            // In a finally block, so loading is switched off even for a null response or when the
            // update throws.
            listener.controller.activity.setLoading(false);
        }
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String response) {
        return ResponseHandlers.dispatchFailure(this, response);
    }

    @Override
    public boolean handleSuccess(String success) {
        return ResponseHandlers.dispatchSuccess(this, success);
    }
}
