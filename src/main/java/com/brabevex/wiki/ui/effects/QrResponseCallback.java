/*
 * Handles the challenge result request for the owning EotFragment. On success it stores the
 * response on the owner, opens the result screen with the owner's challenge and quiz, then clears
 * the loading state. On error it only clears loading, and the remaining hooks are passed to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.QuizNavigator;

import java.util.List;

class QrResponseCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {
    final EotFragment owner;

    QrResponseCallback(EotFragment eotFragment) {
        owner = eotFragment;
    }

    @Override
    public void onSuccess(BaseHttpResponse<List<QRModel>, ReviewMore> arg) {
        owner.challengeReviewResponse = arg;
        QuizNavigator.startChallengeReviewResult(owner, owner.challenge, owner.quiz, arg);
        owner.setLoading(false);
    }

    @Override
    public void onError(String arg) {
        owner.setLoading(false);
    }

    @Override
    public void onMessage(String arg) {
        CallbackHelper.finishCallbackWith(this, arg);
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
