/*
 * Completes the removal of one question from a quiz for QuestionPickerFragment. On a successful
 * response, the question captured at construction is dropped from the fragment's selected items.
 * Loading is switched off after every response or error. Head, cancel, failure and success hooks
 * go to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class RemoveQuestionCallback implements ResponseHandler<Void, Void> {
    final QuestionPickerFragment owner;
    final NamedItem question;


    RemoveQuestionCallback(QuestionPickerFragment QuestionPickerFragment, NamedItem question) {
        this.owner = QuestionPickerFragment;
        this.question = question;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> baseHttpResponse) {
        // An unsuccessful response leaves the question selected, and only the loading state
        // changes.
        if (baseHttpResponse.isSuccess()) {
            owner.removeSelectedTag(question);
        }
        owner.setLoading(false);
    }

    @Override
    public void onError(String message) {
        owner.setLoading(false);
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
