/*
 * Finishes saving a question's extra information for CQ5bExtraFragment. On a server response, the
 * extra info and answer time from the QuestionUpdateModel that was sent, together with the
 * fragment's current extra-info text, are copied into the shared CreateQuestionParams. The
 * progress dialog is then dismissed and the fragment's clickCancel is invoked. On error, only the
 * dialog is dismissed and clickCancel called, so the params keep their earlier values. Head,
 * cancel, failure and success hooks are delegated to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.model.QuestionUpdateModel;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.model.Question;

import app.navigation.QuestionManager;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import logging.core.Logger;

class SaveExtraInfoCallback implements ResponseHandler<Question, Void> {
    final CQ5bExtraFragment fragment;
    final ProgressDialog dialog;
    final QuestionUpdateModel model;


    SaveExtraInfoCallback(CQ5bExtraFragment cQ5bExtraFragment, QuestionUpdateModel questionUpdateModel, ProgressDialog progressDialog) {
        this.fragment = cQ5bExtraFragment;
        this.model = questionUpdateModel;
        this.dialog = progressDialog;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Question, Void> baseHttpResponse) {
        // The response body and head are only logged. Any response, whatever its head reports,
        // updates the params.
        Logger.debug("Extra info:%s", (Object) baseHttpResponse.getHead().getMessage());
        QuestionManager.getInstance().getOrCreateParams(this.fragment.activity).setExplanation(this.model.getExtraInfo());
        QuestionManager.getInstance().getOrCreateParams(this.fragment.activity).setAnswerTime(this.model.getAnswerTime());
        DialogHelper.dismissProgressDialog(this.fragment.activity, this.dialog);
        // The extra title is read from the edit text when the reply arrives, not from the model,
        // so edits made during the request are included.
        QuestionManager.getInstance().getOrCreateParams(this.fragment.activity).setExtraTitle(this.fragment.extraInfoEditText.getText().toString());
        this.fragment.clickCancel();
    }

    @Override
    public void onError(String message) {
        DialogHelper.dismissProgressDialog(this.fragment.activity, this.dialog);
        this.fragment.clickCancel();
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
