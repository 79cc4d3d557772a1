/*
 * Handles the tag review response. On success it stores the response on the fragment, opens the
 * review result for the fragment's tag and quiz, and hides the header. Errors and lifecycle events
 * go to CallbackHelper.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.QuizNavigator;

import java.util.List;

/**
 *	Implementation of Callback for requesting the review info.
 */
class ReviewCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {

    final EotFragment fragment;

    ReviewCallback (final EotFragment fragment) { this.fragment = fragment; }

    public void onError(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    public void onSuccess(BaseHttpResponse<List<QRModel>, ReviewMore> data) {
        // Stored on the fragment before navigation, so the fragment keeps the latest response.
        fragment.tagReviewResponse = data;
        QuizNavigator.startTagReviewResult(fragment, fragment.tag, fragment.quiz, data);
        // The header is hidden only on success; the error path leaves it to CallbackHelper.
        fragment.setHeaderVisible(false);
    }

    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    public void onStart2 () {
        CallbackHelper.finishCallback(this);
    }

    public void onFinish () {
        CallbackHelper.startCallback(this);
    }
}
