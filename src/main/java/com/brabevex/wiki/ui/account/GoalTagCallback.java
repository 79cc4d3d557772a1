/*
 * Receives the goal tag request result for GoalFragment. It stores the returned goal data and the
 * loaded goal day on the fragment, then redraws its views. Head, error, cancel, failure and
 * success events are passed to ResponseHandlers unchanged.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

 class GoalTagCallback implements ResponseHandler<TagWOKer, Void> {
     final GoalFragment owner;
     GoalTagCallback(GoalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
         ResponseHandlers.dispatchHead(this,head);
    }

    @Override
    public void onResponse(BaseHttpResponse<TagWOKer, Void> response) {
        // A null response or null data leaves the fragment's goal fields and views as they were.
        if (response != null && response.getData() != null) {
            this.owner.goalInfo = response.getData();
            // savedGoalDay keeps the day as loaded, separate from goalInfo, which updateViews then
            // reads.
            this.owner.savedGoalDay = this.owner.goalInfo.getGoalDay();
            this.owner.updateViews();
        }
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this,error);
    }

    @Override
    public boolean handleCancel() {
       return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String msg) {
        return ResponseHandlers.dispatchFailure(this,msg);
    }

    @Override
    public boolean handleSuccess(String msg) {
        return ResponseHandlers.dispatchSuccess(this,msg);
    }
}
