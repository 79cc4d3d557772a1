/*
 * Handles the server's reply to removing a question from the quiz. When the head status is not -1,
 * it logs the server message, shows a confirmation toast and removes the question's row from the
 * adapter. The loading state switched on by removeFromQuiz is switched off after any response or
 * error. Cancel, failure and success go to the shared ResponseHandlers helpers.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.SingleQuestionModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import logging.core.Logger;
import thumb.url.AppUtils;

class RemoveFromQuizCallback implements ResponseHandler<Void, Void> {
    final QuizExtraAdapter adapter;
    final SingleQuestionModel model;

    RemoveFromQuizCallback(QuizExtraAdapter adapter, SingleQuestionModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        if (response != null && response.getHead().getStatus() != -1) {
            Logger.log(response.getHead().getMessage(), new Object[0]);
            AppUtils.makeStyledToast(adapter.activity, R.string.question_remove_from_quiz, Toast.LENGTH_SHORT);
            adapter.removeItem(model);
        }
        // This runs outside the status check, so a null or rejected response also ends the loading
        // state.
        adapter.activity.setLoading(false);
    }

    @Override
    public void onError(String error) {
        adapter.activity.setLoading(false);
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
    public boolean handleSuccess(String error) {
        return ResponseHandlers.dispatchSuccess(this, error);
    }
}
