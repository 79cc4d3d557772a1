/*
 * Handles the reply to the account delete or deactivate request sent by
 * DeleteAccountClickListener, reaching the screen through that listener's fragment. A success
 * shows the server's message and logs the user out, and every outcome clears the loading state
 * that the listener turned on before sending.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.AccountUtils;
import thumb.url.AppUtils;

class AccountDeleteCallback implements ResponseHandler<Void, Void> {
    final DeleteAccountClickListener owner;

    AccountDeleteCallback(DeleteAccountClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A reply that is not a success shows no message and keeps the session, but loading is
        // still cleared afterwards.
        if (response.isSuccess()) {
            AppUtils.makeStyledToast(this.owner.fragment.activity, response.getHead().getMessage(), 0);
            AccountUtils.logout2(this.owner.fragment.activity);
        }
        this.owner.fragment.setLoading(false);
    }

    @Override
    public void onError(String message) {
        this.owner.fragment.setLoading(false);
        AppUtils.makeStyledToast(this.owner.fragment.activity, message, 0);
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
