/*
 * Handles the server reply to a submitted answer. Completed data is stored on the activity as a
 * pending submit, and the correct answer is highlighted after both a reply and an error. Head,
 * cancel, failure and success events go to ResponseHandlers.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QuestionSubmitModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class QuestionSubmitCallback implements ResponseHandler<QuestionSubmitModel, Void> {

    final TakeChallengeActivity activity;

    QuestionSubmitCallback(TakeChallengeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onHead(final BaseHttpResponse.Head head) {

        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<QuestionSubmitModel, Void> response) {

        // The response is used without a null check; only data with isDoneData set is stored as
        // pending.
        if (response.isDoneData()) {
            activity.setPendingSubmit(response.getData());
        }

        // The highlight runs whether or not data was stored, so the correct answer shows after
        // every reply.
        activity.highlightCorrectAnswer();
    }

    @Override
    public void onError(String errorResponse) {

        // On error the activity shows its error first and then still highlights the correct
        // answer.
        activity.showError();
        activity.highlightCorrectAnswer();
    }

    @Override
    public boolean handleCancel() {

        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String error) {

        return ResponseHandlers.dispatchFailure(this, error);
    }

    @Override
    public boolean handleSuccess(String msg) {

        return ResponseHandlers.dispatchSuccess(this, msg);
    }

}
