/*
 * Closes the progress dialog shown by the confirmation step. On a reply it records the server's
 * question id and moves on; on an error it only closes the dialog.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.model.Question;

import app.callback.ResponseHandler;

/**
 * Finishes the create request of the confirmation step: the new question's id goes into the shared
 * params, which the later steps send, and the category step opens.
 */
class CreateQuestionCallback implements ResponseHandler<Question, Void> {
    final QuizQuestionFragment fragment;
    final ProgressDialog dialog;

    CreateQuestionCallback(QuizQuestionFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(BaseHttpResponse<Question, Void> response) {
        // The dialog is dismissed before the step changes, so it is not left over the next screen.
        DialogHelper.dismissProgressDialog(fragment.activity, dialog);
        // Without data the qid keeps its earlier value, yet the category step still opens.
        if (response.getData() != null) {
            fragment.params.setQid(response.getData().getId());
        }
        fragment.openCreateFragment();
    }

    @Override
    public void onError(String message) {
        // The screen stays, so the answer can be picked again to retry.
        DialogHelper.dismissProgressDialog(fragment.activity, dialog);
    }
}
