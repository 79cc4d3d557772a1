/*
 * Handles the result of QuizListController.removeFromQuiz. A usable response logs the server
 * message, shows a toast, drops the question from the quiz's cached extras and removes its row
 * from the container. Loading is cleared on both the response path and the error path. The boolean
 * handlers forward to ResponseHandlers.
 */
package app.wiki.adapter;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.SingleQuestionModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

import logging.core.Logger;

class RemoveFromQuizCallback implements ResponseHandler<Void, Void> {
    final QuizListController owner;
    final SingleQuestionModel model;
    final QuizListController.QuizExtraViewHolder holder;

    RemoveFromQuizCallback(QuizListController owner, SingleQuestionModel model, QuizListController.QuizExtraViewHolder holder) {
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
        // A null response or a head status of -1 keeps the model and row in place, but loading is
        // still cleared below.
        if (response != null && response.getHead().getStatus() != -1) {
            Logger.log(response.getHead().getMessage(), new Object[0]);
            AppUtils.makeStyledToast(owner.activity, R.string.question_remove_from_quiz, Toast.LENGTH_SHORT);
            // Both the model and the view are removed, so a later setQuiz with this same quiz
            // object does not show the question again.
            owner.quiz.getExtras().remove(this.model);
            owner.container.removeView(this.holder.itemView);
        }
        this.owner.activity.setLoading(false);
    }

    @Override
    public void onError(String error) {
        // onError clears loading itself instead of forwarding, so the loading state turned on in
        // removeFromQuiz does not stay on.
        this.owner.activity.setLoading(false);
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
