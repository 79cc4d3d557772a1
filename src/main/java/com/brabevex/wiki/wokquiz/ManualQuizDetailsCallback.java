/*
 * Handles the detail request for a manual quiz shown by MQInfoFragment. A response with data
 * updates the fragment's existing quiz and binds the fetched quiz to the view. Head, error,
 * cancel, failure and success events go to ResponseHandlers.
 */
package com.brabevex.wiki.wokquiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ManualQuizDetailsCallback implements ResponseHandler<ManualQuiz, More>{
    final MQInfoFragment fragment;

    ManualQuizDetailsCallback(MQInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<ManualQuiz, More> response) {
        // A null response or null data leaves the fragment unchanged. Only name, info and category
        // ID are copied, so other fields already on fragment.quiz are kept; fragment.quiz must be
        // non-null here.
        if(response != null && response.getData() != null) {
            this.fragment.quiz.setName(response.getData().getName());
            this.fragment.quiz.setInfo(response.getData().getInfo());
            this.fragment.quiz.setCategoryID(response.getData().getCategoryID());
            // The fetched object, not fragment.quiz, is what gets bound.
            this.fragment.bindQuiz(response.getData());
        }

    }

    @Override
    public void onError(String message) {
        ResponseHandlers.dispatchError(this, message);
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
