/*
 * Handles the reply to QuizReviewFragment's review request. On success it stores the response and
 * opens the review screen; on error it clears the loading state.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.Callback;
import app.navigation.QuizNavigator;

import java.util.List;

/**
 * Keeps the fetched review on the fragment and opens the review screen with it. loading is reset
 * when that screen returns; an error resets it at once so review can start again.
 */
class QuestionReviewLoadCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {
	final QuizReviewFragment fragment;

	QuestionReviewLoadCallback(QuizReviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BaseHttpResponse<List<QRModel>, ReviewMore> response) {
		// Stored on the fragment before startTagReviewResult runs.
		fragment.reviewResponse = response;
		QuizNavigator.startTagReviewResult(fragment, fragment.tag, fragment.quiz, response);
		fragment.setLoading(false);
	}

	@Override
	public void onError(String error) {
		// Both the loading field and setLoading are cleared here. On success only setLoading runs,
		// and the field stays set as the class comment describes.
		fragment.loading = false;
		fragment.setLoading(false);
	}
}
