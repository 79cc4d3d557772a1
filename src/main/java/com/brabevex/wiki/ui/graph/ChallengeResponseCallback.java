/*
 * Callback for the challenge review request started by GraphChartFragment.loadChallengePage. On
 * success it opens the challenge review result with the fragment's challenge, its quiz and the
 * response, then dismisses the progress dialog that loadChallengePage showed. On error it only
 * dismisses that dialog, so the user stays on the chart.
 */
package com.brabevex.wiki.ui.graph;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.QuizNavigator;

import java.util.List;

class ChallengeResponseCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {
        final GraphChartFragment graph;
        final ProgressDialog dialog;

        ChallengeResponseCallback(GraphChartFragment graph, ProgressDialog dialog) {
            this.graph = graph;
            this.dialog = dialog;
        }

        @Override
        public void onError(String message) {
            DialogHelper.dismissProgressDialog(graph.activity, dialog);
        }

        @Override
        public void onSuccess(BaseHttpResponse<List<QRModel>, ReviewMore> response) {
            QuizNavigator.startChallengeReviewResult(graph, graph.challenge, graph.quiz, response);
            DialogHelper.dismissProgressDialog(graph.activity, dialog);
        }

        @Override
        public void onMessage(String message) {
            // Message, start and finish events go straight to CallbackHelper with this callback,
            // so the shared lifecycle handling lives outside this class.
            CallbackHelper.startCallbackWith(this, message);
        }

        @Override
        public void onStart2() {
            CallbackHelper.startCallback(this);
        }

        @Override
        public void onFinish() {
            CallbackHelper.finishCallback(this);
        }
    }
