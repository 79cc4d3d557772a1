/*
 * Handles one page of the user's questions for QuestionPickerFragment. A response with data passes
 * its question list to onTagsLoaded. A response without data, or an error, asks the fragment to
 * clear its adapter if this was the first page. Head, cancel, failure and success hooks are
 * delegated to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class QuestionListCallback implements ResponseHandler<EditQuestionHolder, Void> {
    final QuestionPickerFragment owner;


    QuestionListCallback(QuestionPickerFragment QuestionPickerFragment) {
        this.owner = QuestionPickerFragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<EditQuestionHolder, Void> baseHttpResponse) {
        // getData is read only after isDoneData reports that the response carries data.
        if (baseHttpResponse.isDoneData()) {
            owner.onTagsLoaded(baseHttpResponse.getData().getQuestions());
        } else {
            owner.clearAdapterIfFirstPage();
        }
    }

    @Override
    public void onError(String message) {
        owner.clearAdapterIfFirstPage();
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
