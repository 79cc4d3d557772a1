/*
 * Unlike CreateQuestionCallback, this class never reads the reply body. Success closes the
 * progress dialog and moves on, and an error only closes the dialog.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.model.Question;

import app.callback.ResponseHandler;

/**
 * Finishes the edit request of the confirmation step and opens the category step.
 */
class EditQuestionCallback implements ResponseHandler<Question, Void> {
    final QuizQuestionFragment fragment;
    final ProgressDialog dialog;

    EditQuestionCallback(QuizQuestionFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(BaseHttpResponse<Question, Void> response) {
        DialogHelper.dismissProgressDialog(fragment.activity, dialog);
        // This runs for any response, including one without data.
        fragment.openCreateFragment();
    }

    @Override
    public void onError(String message) {
        // The screen stays, so the answer can be picked again to retry.
        DialogHelper.dismissProgressDialog(fragment.activity, dialog);
    }
}
