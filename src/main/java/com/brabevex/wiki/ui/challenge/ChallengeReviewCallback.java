/*
 * Handles the review list for a challenge. On success it opens the challenge review screen for a
 * result with request code 124 and then clears the activity's loading state. On error it clears
 * loading and the debounce held for the view given at construction. Message, start and finish
 * events are passed to CallbackHelper.
 */
package com.brabevex.wiki.ui.challenge;

import android.view.View;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.CallbackHelper;
import app.callback.Callback;
import app.navigation.QuizNavigator;

import java.util.List;

class ChallengeReviewCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {

    final TakeChallengeActivity activity;
    final View view;

    ChallengeReviewCallback(final TakeChallengeActivity activity, final View view) {

        this.activity = activity;

        this.view = view;
    }

    @Override
    public void onSuccess(final BaseHttpResponse<List<QRModel>, ReviewMore> response) {

        // Java evaluates arguments left to right, so resetTimer runs before showResultOrDefer, and
        // both run before the navigator starts; their return values are passed along with the
        // response.
        QuizNavigator.startChallengeReviewForResult(activity, activity.resetTimer(), activity.showResultOrDefer(), response,
                124);

        activity.setLoading(false);
    }

    @Override
    public void onError(String errorResponse) {

        activity.setLoading(false);
        // Uses the view given at construction, so only that control's debounce is cleared.
        activity.clearDebounce(view);
    }

    @Override
    public void onMessage(final String msg) {

        CallbackHelper.finishCallbackWith(this, msg);
    }

    @Override
    public void onStart2() {

        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {

        CallbackHelper.startCallback(this);
    }

}
