/*
 * Receives the next page of quiz questions for the activity. New questions are appended to the
 * quiz model, the next-page value and totals are updated, and loadingNextPage is cleared. On both
 * success and error, it then builds the result fragment if time is at 0 and the quiz is finished;
 * otherwise it shows the current question. Head, cancel, failure and success hooks go through
 * ResponseHandlers.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.TakeQuizDataModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class QuestionPageCallback implements ResponseHandler<TakeQuizDataModel<AnswerBase>, More> {

    final BaseTakeQuizActivity activity;

    QuestionPageCallback(BaseTakeQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHead(BaseHttpResponse.Head arg) {
        ResponseHandlers.dispatchHead(this, arg);
    }

    @Override
    public void onResponse(BaseHttpResponse<TakeQuizDataModel<AnswerBase>, More> resp) {
        // A null, empty or missing question list adds nothing, but the rest of the update still
        // runs.
        if (resp != null && resp.getData() != null
                && resp.getData().getQuestions() != null
                && !resp.getData().getQuestions().isEmpty()) {
            activity.quizModel.getQuestions().addAll(resp.getData().getQuestions());
            activity.questionCount = activity.quizModel.getQuestions().size();
        }
        if (resp != null && resp.getMore() != null &&
                resp.getMore().getPage() != null) {
            activity.quizModel.setNextPage(resp.getMore().getPage().getNext());
        } else {
            activity.quizModel.setNextPage(null);
        }
        // totalQuestions never shrinks: with a total of 20 and 15 loaded it stays 20, and with 25
        // loaded it becomes 25.
        activity.totalQuestions = Math.max(activity.totalQuestions, activity.quizModel.getQuestions().size());
        activity.loadingNextPage = false;
        if (activity.secondsLeft == 0 && activity.finished) {
            activity.createFragmentIntent();
        } else {
            activity.showCurrentQuestion();
        }
    }

    @Override
    public void onError(String message) {
        activity.loadingNextPage = false;
        // An error still clears the flag and moves on, so the quiz continues with the questions
        // already loaded.
        if (activity.secondsLeft == 0 && activity.finished) {
            activity.createFragmentIntent();
        } else {
            activity.showCurrentQuestion();
        }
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
}
