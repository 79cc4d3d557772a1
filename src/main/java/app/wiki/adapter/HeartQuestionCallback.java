/*
 * Handles the result of a heart or unheart request sent by QuizListController.toggleHeart. On a
 * usable response it flips the model's hearted flag, updates the row's heart icon and reports the
 * new flag through the controller's callback. The other methods forward to ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.SingleQuestionModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import logging.core.Logger;

class HeartQuestionCallback implements ResponseHandler<Void, Void> {
    final QuizListController owner;
    final SingleQuestionModel model;
    final QuizListController.QuizExtraViewHolder holder;

    HeartQuestionCallback(QuizListController owner, SingleQuestionModel model, QuizListController.QuizExtraViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A null response or a head status of -1 leaves the model and icon unchanged. toggleHeart
        // chose unheart or heart from the flag before the call, so success inverts it: hearted
        // true becomes false, and the unhearted icon is shown.
        if (response != null && response.getHead().getStatus() != -1) {
            Logger.log(response.getHead().getMessage(), new Object[0]);
            model.setHearted(!model.isHearted());
            holder.heartButton.setImageResource(model.isHearted() ? R.drawable.hq_hearted_icon : R.drawable.hq_unhearted_icon);
            // onLoading receives the new hearted value.
            owner.callback.onLoading(model.isHearted());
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
    public boolean handleSuccess(String res) {
        return ResponseHandlers.dispatchSuccess(this, res);
    }
}
