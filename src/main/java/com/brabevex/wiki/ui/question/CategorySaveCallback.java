/*
 * Receives the response to the category update sent by CategoryPickerFragment. A response moves
 * the fragment on to the next screen and dismisses the progress dialog shown when the request
 * started. Head, error, cancel, failure and success notifications are delegated to the shared
 * ResponseHandlers helpers.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class CategorySaveCallback implements ResponseHandler<Void, Void> {
    final CategoryPickerFragment owner;
    final ProgressDialog progressDialog;

    CategorySaveCallback(CategoryPickerFragment categoryPickerFragment, ProgressDialog progressDialog) {
        owner = categoryPickerFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> baseHttpResponse) {
        // finally ensures the dialog is dismissed even if opening the next screen throws.
        try {
            owner.openCategoryScreen();
        } finally {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String errorMessage) {
        return ResponseHandlers.dispatchFailure(this, errorMessage);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
