/*
 * onResponse has an empty body, so the reply changes nothing on QuizQuestionFragment whatever it
 * contains. The fragment reference is only stored.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;

/**
 * Reply of the language/image update sent beside the edit. Nothing waits for it.
 */
class UpdateQuestionCallback implements ResponseHandler<Void, Void> {
    final QuizQuestionFragment fragment;

    UpdateQuestionCallback(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
    }
}
