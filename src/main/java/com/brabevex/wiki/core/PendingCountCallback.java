/*
 * Handles the HTTP response that carries the pending-challenge count. onResponse reads the count
 * from the response data and writes it to the user's extra record by passing a
 * SetPendingChallengesCallback to WOKerDataRealmHelper.executeExtraTransaction. Every other
 * callback forwards to the matching ResponseHandlers dispatch method.
 */
package com.brabevex.wiki.core;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class PendingCountCallback implements ResponseHandler<WokBaseActivity.Count, Void> {

    final WokBaseActivity __owner;

    PendingCountCallback(WokBaseActivity __owner) {
        this.__owner = __owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<WokBaseActivity.Count, Void> response) {
        // A null body throws before any transaction starts. That and any other exception is only
        // printed, and no error callback follows.
        try {
            int _pendingChallenges = response.getData().getValue();

            WOKerDataRealmHelper.getInstance().executeExtraTransaction(new SetPendingChallengesCallback(this, _pendingChallenges));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        ResponseHandlers.dispatchError(this, s);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String s) {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleSuccess(String s) {
        return ResponseHandlers.dispatchSuccess(this, s);
    }

}
