/*
 * Handles the reply to a heart toggle request for one QR model. A non-null reply whose status is
 * not -1 makes it log the server message, flip the model's heart state locally and have the review
 * fragment redraw the heart icon. Head, error, cancel, failure and success events go unchanged to
 * the shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import logging.core.Logger;

class HeartToggleCallback implements ResponseHandler<Void, Void> {

    final QuestionReviewFragment2 owner;
    final QRModel model;

    HeartToggleCallback(QuestionReviewFragment2 owner, QRModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A null reply or status -1 leaves both the model and the icon untouched, so the local
        // heart state changes only together with such a reply.
        if (response != null && response.getHead().getStatus() != -1) {
            Logger.a(response.getHead().getMessage());
            // Flipped before the icon update so that updateHeartIcon reads the new state.
            model.toggleHeart();
            owner.updateHeartIcon(model);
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
    public boolean handleFailure(String failure) {
        return ResponseHandlers.dispatchFailure(this, failure);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
