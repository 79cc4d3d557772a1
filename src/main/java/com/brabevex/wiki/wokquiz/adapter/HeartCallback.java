/*
 * Handles the server's reply to a heart or unheart request for one question. When the head status
 * is not -1, it logs the server message, flips the model's hearted flag and sets the row's heart
 * icon to match. Errors, cancels, failures and successes are forwarded to the shared
 * ResponseHandlers helpers.
 */
package com.brabevex.wiki.wokquiz.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.SingleQuestionModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import logging.core.Logger;

class HeartCallback implements ResponseHandler<Void, Void> {
    HeartCallback(QuizExtraAdapter adapter, SingleQuestionModel model, QuizExtraAdapter.QuizExtraViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    final QuizExtraAdapter adapter;
    final SingleQuestionModel model;
    final QuizExtraAdapter.QuizExtraViewHolder holder;

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // The flag changes only after the server accepts the request, so a null response or a
        // status of -1 leaves the model and icon as they were. This keeps the icon in step with
        // the server rather than with the tap.
        if (response != null && response.getHead().getStatus() != -1) {
            Logger.log(response.getHead().getMessage(), new Object[0]);
            model.setHearted(!model.isHearted());
            holder.heartButton.setImageResource(model.isHearted() ? R.drawable.hq_hearted_icon : R.drawable.hq_unhearted_icon);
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
    public boolean handleFailure(String error) {
        return ResponseHandlers.dispatchFailure(this, error);
    }

    @Override
    public boolean handleSuccess(String error) {
        return ResponseHandlers.dispatchSuccess(this, error);
    }
}
