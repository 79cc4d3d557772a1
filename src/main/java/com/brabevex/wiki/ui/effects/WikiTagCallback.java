/*
 * Runs the first step of a two-request chain: once a single WikiTag arrives, it asks QuizNavigator
 * to load the users who took that tag. Those users are then handled by a FlipStartCallback, which
 * fills the right pager. A null response or null tag ends the chain with no further request.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.QuizNavigator;

/**
 * ResponseHandler for a single WikiTag.
 */

class WikiTagCallback implements ResponseHandler<WikiTag, Void> {

    final EotFragment fragment;

    WikiTagCallback(final EotFragment fragment) { this.fragment = fragment;}

    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        if (response != null && response.getData() != null) {
            // Passing this lets FlipStartCallback reach the fragment through the fragment field.
            QuizNavigator.loadTagChallengeUsers(fragment.activity, response.getData(), new FlipStartCallback(this));
        }
    }

    public void onError (String message) {
        ResponseHandlers.dispatchError(this, message);
    }

    public boolean handleCancel () {
        return ResponseHandlers.dispatchCancel(this);
    }

    public boolean handleFailure (final String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    public boolean handleSuccess (String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
