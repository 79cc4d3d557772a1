/*
 * Handles one page of questions for a QuizExtraAdapter. On a done response it inserts a first page
 * or appends a later one, stores the next page URL on the owner, and updates the empty state of
 * the screen view. A response that is not done, or an error, clears the view's ApiManager.
 */
package com.brabevex.wiki.wokquiz.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.SingleQuestionModel;

import app.callback.ResponseHandler;
import app.wiki.ui.controller.WikiScreenView;

import java.util.List;

class QuestionsPageCallback implements ResponseHandler<List<SingleQuestionModel>, More> {

    final QuizExtraAdapter owner;
    final WikiScreenView callback;

    QuestionsPageCallback(QuizExtraAdapter owner, WikiScreenView callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<SingleQuestionModel>, More> response) {


        if (response.isDoneData()) {

            // owner.nextPageUrl still holds the URL that was just requested, so null marks this as
            // the first page.
            if (owner.nextPageUrl == null) {
                owner.insertItems(response.getData());
            } else {
                owner.appendItems(response.getData());
            }

            // Without paging info, nextPageUrl keeps its old value; a null next link ends paging.
            if (response.getMore() != null && response.getMore().getPage() != null) {
                owner.nextPageUrl = response.getMore().getPage().getNext();
            }

            // Once no next page is left, hideEmptyState runs before the showEmptyState call below.
            if (owner.nextPageUrl == null) {
                callback.hideEmptyState();
            }

            callback.showEmptyState();
        } else {
            callback.setApiManager(null);
        }
    }

    @Override
    public void onError(String message) {

        callback.setApiManager(null);
    }
}
