/*
 * Handles the reply to an update sent from UpdateCategoryFragment. A successful response finishes
 * the fragment with a result. An unsuccessful one keeps the user on the screen and shows a short
 * styled toast. An error closes the activity. Head, cancel, failure and success events use the
 * ResponseHandlers defaults.
 */
package com.brabevex.wiki.ui.question;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

class UpdateResultCallback implements ResponseHandler<Void, Void> {

    final UpdateCategoryFragment owner;

    UpdateResultCallback(final UpdateCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        if(response.isSuccess()){
            owner.finishWithResult();
        }
        else {
            // update failed for some reason - show error message toast
            AppUtils.makeStyledToast(owner.activity, R.string.no_update_applied, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(String error) {
        // Unlike an unsuccessful response, an error shows no toast and closes the activity through
        // the owner.
        owner.finishActivity();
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
