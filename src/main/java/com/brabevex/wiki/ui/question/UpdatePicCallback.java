/*
 * Finishes the image update sent by CreateQuestionImageFragment.submitImageUpdate. Any response
 * dismisses the progress dialog, stores the fragment's selected imageInfo in the shared
 * CreateQuestionParams and moves on through openNextStep. An error also dismisses the dialog and
 * moves on, but without storing the image. Head, cancel, failure and success hooks are delegated
 * to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.model.Question;

import app.navigation.QuestionManager;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import logging.core.Logger;

class UpdatePicCallback implements ResponseHandler<Question, Void> {
    final ProgressDialog dialog;
    final CreateQuestionImageFragment owner;


    UpdatePicCallback(CreateQuestionImageFragment createQuestionImageFragment, ProgressDialog progressDialog) {
        this.owner = createQuestionImageFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Question, Void> baseHttpResponse) {
        Logger.debug("Update Pic:%s", (Object) baseHttpResponse.getHead().getMessage());
        DialogHelper.dismissProgressDialog(owner.activity, dialog);
        // owner.imageInfo is read when the reply arrives, so a pick changed during the request is
        // the one stored.
        QuestionManager.getInstance().getOrCreateParams(owner.activity).setImageInfo(owner.imageInfo);
        owner.openNextStep();
    }

    @Override
    public void onError(String message) {
        DialogHelper.dismissProgressDialog(owner.activity, dialog);
        owner.openNextStep();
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
