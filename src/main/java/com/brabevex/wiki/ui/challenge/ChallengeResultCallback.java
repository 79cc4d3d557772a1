/*
 * Handles the reply that carries ACA result data for a challenge. The data is stored on
 * TakeChallengeActivity as currentQuiz, and its gained amounts, win score and positions are
 * written into the six TextViews given at construction. When the activity is waiting for a result,
 * the data is also passed to the EotFragment. Head, error, cancel, failure and success events all
 * go unchanged to the shared ResponseHandlers dispatchers, with this handler as the target.
 */
package com.brabevex.wiki.ui.challenge;

import android.widget.TextView;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ACA;
import com.brabevex.wiki.ui.effects.EotFragment;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ChallengeResultCallback implements ResponseHandler<ACA, Void> {

    final TakeChallengeActivity activity;

    /**
     * onResponse calls setText on each of these views without a null check, so all six must be
     * non-null when the callback is built.
     */
    final TextView userGainedTV, oppGainedTV, scoreTV, userPosTV, oppPosTV, positionsGainedTV;
    /**
     * May be null; onResponse checks it before calling updateScore.
     */
    final EotFragment resultListener;

    ChallengeResultCallback(final TakeChallengeActivity activity,
                            final TextView userGainedTV,
                            final TextView oppGainedTV,
                            final TextView scoreTV,
                            final TextView userPosTV,
                            final TextView oppPosTV,
                            final TextView positionsGainedTV,
                            final EotFragment eotFragment) {
        this.activity = activity;

        this.userGainedTV = userGainedTV;
        this.oppGainedTV = oppGainedTV;
        this.scoreTV = scoreTV;
        this.userPosTV = userPosTV;
        this.oppPosTV = oppPosTV;
        this.positionsGainedTV = positionsGainedTV;
        this.resultListener = eotFragment;
    }

    @Override
    public void onHead(final BaseHttpResponse.Head head) {

        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<ACA, Void> response) {

        // A null response or null data skips every step, so currentQuiz and the views keep their
        // previous values.
        if (response != null && response.getData() != null) {
            // Stored on the activity before the views are filled, so later readers of
            // currentQuiz see the same data as the screen.
            activity.currentQuiz = response.getData();

            // Each gained value gets a leading plus and a trailing "Wb", so a gain of 12 shows as
            // "+12Wb"; the opponent line below uses the same format.
            userGainedTV.setText("+" + activity.currentQuiz.getUserGained() + "Wb");
            oppGainedTV.setText("+" + activity.currentQuiz.getOppGained() + "Wb");
            // The score is the user's wins, a hyphen, then the opponent's wins, so 3 and 1 show as
            // "3-1".
            scoreTV.setText(activity.currentQuiz.getUserWin() + "-" + activity.currentQuiz.getOppWin());
            userPosTV.setText(String.valueOf(activity.currentQuiz.getUserPos()));
            oppPosTV.setText(String.valueOf(activity.currentQuiz.getOppPos()));
            positionsGainedTV.setText(String.valueOf(activity.currentQuiz.getUserPositionsGained()));

            // The fragment is told only when resultPending is set and the activity is not finishing. Otherwise
            // only the views are set, and currentQuiz stays on the activity.
            if (activity.resultPending && resultListener != null && !activity.isFinishing()) {
                resultListener.updateScore(activity.currentQuiz);
            }
        }
    }

    @Override
    public void onError(String errorResponse) {

        ResponseHandlers.dispatchError(this, errorResponse);
    }

    @Override
    public boolean handleCancel() {

        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String error) {

        return ResponseHandlers.dispatchFailure(this, error);
    }

    @Override
    public boolean handleSuccess(String msg) {

        return ResponseHandlers.dispatchSuccess(this, msg);
    }

}
