package com.brabevex.wiki.core;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * Stores the pending-challenge count returned by the server in the user's extra data.
 */
class PendingCountCallback implements ResponseHandler<BaseHandlerActivity.Count, Void> {

    final BaseHandlerActivity __owner;

    PendingCountCallback(BaseHandlerActivity __owner) {
        this.__owner = __owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.onHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<BaseHandlerActivity.Count, Void> response) {
        // Any failure, including a null response or null data, is printed and swallowed, so the
        // caller never sees it.
        try {
            int _pendingChallenges = response.getData().getValue();

            WOKerDataRealmHelper.getInstance().executeExtraTransaction(new SetPendingChallengesCallback(this, _pendingChallenges));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        ResponseHandlers.onError(this, s);
    }

    @Override
    public boolean isActive() {
        return ResponseHandlers.isActive(this);
    }

    @Override
    public boolean checkError(String s) {
        return ResponseHandlers.checkError(this, s);
    }

    @Override
    public boolean checkMessage(String s) {
        return ResponseHandlers.checkMessage(this, s);
    }

}
