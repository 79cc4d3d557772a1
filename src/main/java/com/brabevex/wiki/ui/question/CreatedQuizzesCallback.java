/*
 * Handles the paged search for quizzes the user created and feeds the results to
 * TagSearchFragment. The raw handle* and onHead hooks are forwarded unchanged to the shared
 * ResponseHandlers dispatch. In this class only onError and onResponse touch the owner: they
 * either hand over the response or show the add-to-quiz hint.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class CreatedQuizzesCallback implements ResponseHandler<List<NamedItem>, More> {
    final TagSearchFragment owner;

    CreatedQuizzesCallback(TagSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleCancel() {
        // The cancel, failure and success hooks below all return whatever ResponseHandlers
        // decides, so that helper controls whether each event counts as handled.
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String jsonData) {
        return ResponseHandlers.dispatchSuccess(this, jsonData);
    }

    @Override
    public void onError(String errorMessage) {
        // Errors show the add-to-quiz hint instead of results.
        this.owner.showAddToQuizHint();
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<NamedItem>, More> response) {
        // The response is dereferenced without a null check. A response without data also shows
        // the hint.
        if (response.isDoneData()) {
            this.owner.onSearchResponse(response);
        } else {
            this.owner.showAddToQuizHint();
        }
    }
}
