/*
 * Receives the quiz review response for a ChallengeReviewFragment, stores it on the fragment and
 * opens the review result screen; loading is turned off on both success and error.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.Callback;
import app.navigation.QuizNavigator;

import java.util.List;

/**
 * A {@link Callback} listener that specifically used to fetch
 * the quiz review data of the current challenge.
 */
class QuizReviewCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {

    final ChallengeReviewFragment screen;

    QuizReviewCallback(ChallengeReviewFragment fragment) {
        screen = fragment;
    }

    //--------------------------------------------------------------------------
    // Super Methods
    //--------------------------------------------------------------------------

    @Override
    public void onSuccess(BaseHttpResponse<List<QRModel>, ReviewMore> response) {
        // Stored before navigating because startChallengeReviewResult is passed the fragment's
        // field; an error leaves any earlier response in place.
        screen.reviewResponse = response;

        QuizNavigator.startChallengeReviewResult(screen, screen.challenge, screen.quiz, screen.reviewResponse);
        screen.setLoading(false);
    }

    @Override
    public void onError(String error) {
        screen.setLoading(false);
    }

}
