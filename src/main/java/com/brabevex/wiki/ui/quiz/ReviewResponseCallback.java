/*
 * Receives the loaded question review for the quiz activity. On success it opens the tag review
 * result with request code 124, passing the activity's showResultOrDefer value, and then hides the
 * loading view. On error it hides loading and calls clearDebounce on the tapped view so it can be
 * clicked again. Message, start and finish events are passed to CallbackHelper.
 */
package com.brabevex.wiki.ui.quiz;

import android.view.View;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.CallbackHelper;
import app.callback.Callback;
import app.navigation.QuizNavigator;

import java.util.List;

class ReviewResponseCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {
	final TakeQuizActivity activity;
	final WikiTag tag;
	final View view;

	ReviewResponseCallback(TakeQuizActivity activity, WikiTag tag, View view) {
		this.activity = activity;
		this.tag = tag;
		this.view = view;
	}

	@Override
	public void onSuccess(BaseHttpResponse<List<QRModel>, ReviewMore> response) {
		QuizNavigator.startTagReviewForResult(activity, tag, activity.showResultOrDefer(), response, 124);
		activity.setLoading(false);
	}

	@Override
	public void onMessage(String m) {
		CallbackHelper.finishCallbackWith(this, m);
	}

	@Override
	public void onStart2() {
		CallbackHelper.finishCallback(this);
	}

	@Override
	public void onError(String e) {
		activity.setLoading(false);
		activity.clearDebounce(view);
	}

	@Override
	public void onFinish() {
		CallbackHelper.startCallback(this);
	}
}
