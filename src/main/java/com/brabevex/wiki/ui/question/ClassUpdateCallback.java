/*
 * Handles the server reply to the class update that QuestionClassFragment.updateClass sends. On a
 * response it closes the progress dialog, writes the chosen class into the shared create-question
 * params and returns to the create-question entry. On an error it closes the dialog and returns to
 * the entry without writing the class. Head, cancel, failure and success events go to the
 * ResponseHandlers defaults.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.QuestionManager;

class ClassUpdateCallback implements ResponseHandler<Void, Void> {

    final QuestionClassFragment fragment;

    final ProgressDialog dialog;

    /**
     * The class sent in the request. It is written into the shared params only when a response
     * arrives.
     */
    final String className;

    ClassUpdateCallback(final QuestionClassFragment fragment, final ProgressDialog dialog, final String className) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.className = className;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        DialogHelper.dismissProgressDialog(fragment.activity, dialog);
        QuestionManager.getInstance().getOrCreateParams(fragment.activity).setMclass(className);
        QuestionManager.showCreateQuestionEntry(fragment.activity);
    }

    @Override
    public void onError(String error) {
        // The class is not written here, so the params keep whatever class they held before.
        DialogHelper.dismissProgressDialog(fragment.activity, dialog);
        QuestionManager.showCreateQuestionEntry(fragment.activity);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(final String summary) {
        return ResponseHandlers.dispatchFailure(this, summary);
    }

    @Override
    public boolean handleSuccess(String summary) {
        return ResponseHandlers.dispatchSuccess(this, summary);
    }
}
