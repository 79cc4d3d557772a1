/*
 * Turns a chosen menu label back into an action by comparing it with localized string resources.
 * The edit label starts question creation from the current question. The history label toggles
 * history on the active fragment when that fragment is a QuestionReviewFragment. All other
 * callback events go through CallbackHelper.
 */
package com.brabevex.wiki.ui.question;

import android.support.v4.app.Fragment;

import com.brabevex.wiki.R;

import app.callback.Callback;
import app.callback.CallbackHelper;

import app.navigation.QuestionManager;

class MenuActionCallback implements Callback {

    final QuestionReviewFragment2 owner;

    MenuActionCallback(QuestionReviewFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        // Assumes the payload is a String; any other type throws ClassCastException.
        handleMenuAction((String) data);
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String msg) {
        CallbackHelper.finishCallbackWith(this, msg);
    }

    public void handleMenuAction(String option) {
        // A label that matches neither string does nothing, and a null option throws here.
        if (option.equals(owner.getString(R.string.edit_question))) {
            QuestionManager.startCreateFromQr(owner, owner.currentQuestion());
        } else if (option.equals(owner.getString(R.string.question_history))) {
            Fragment current = owner.getActiveFragment();
            if (current instanceof QuestionReviewFragment) {
                ((QuestionReviewFragment) current).toggleHistory();
            }
        }
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
