/*
 * Receives quiz data for ChallengeLoadingFragment, stores it on the fragment and reconciles it
 * with the fragment's local quiz source before passing it to an optional Callback. A missing,
 * failed or empty response clears the current tag's quiz id and lets the fragment move on via
 * advanceOrFinish(false). onError does the same when no Callback was given, and otherwise only
 * forwards the message.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TakeQuizDataModel;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.WikiLauncher;

import logging.core.Logger;

class QuizDataCallback implements ResponseHandler<TakeQuizDataModel<AnswerBase>, More> {
    final ChallengeLoadingFragment quizFragment;
    final Callback callback;

    QuizDataCallback(ChallengeLoadingFragment fragment, Callback callback) {
        this.quizFragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<TakeQuizDataModel<AnswerBase>, More> response) {
        // A head status below 1 counts as failure, alongside a null response or null data.
        if (response == null || response.getHead().getStatus() < 1 || response.getData() == null) {
            quizFragment.currentTag.setQuizId(0L);
            quizFragment.advanceOrFinish(false);
            return;
        }
        quizFragment.quizData = response.getData();
        // The submission token arrives in the head, so it is copied onto the data model; the log
        // records only whether it is present, not its value.
        quizFragment.quizData.setSubmissionToken(response.getHead().getSubmissionToken());
        Logger.debug("SubmissionToken set:%s", quizFragment.quizData.getSubmissionToken() != null);

        if (quizFragment.initialTag != null) {
            quizFragment.showTagHeader(quizFragment.quizData.getWikiTag());
        }

        // When both sides have a manual quiz, the larger question count wins, e.g. a local 10 and
        // a server 12 leave the local quiz at 12.
        if (quizFragment.quizData.getManualQuiz() != null && quizFragment.quizSource instanceof ManualQuiz) {
            ((ManualQuiz) quizFragment.quizSource).setTotalQuestionInQuiz(Math.max(((ManualQuiz) quizFragment.quizSource).getTotalQuestionInQuiz(), quizFragment.quizData.getManualQuiz().getTotalQuestionInQuiz()));
        }

        // At most one owner is filled in, both times with initialTag: the local manual quiz if it
        // has none, otherwise the server's manual quiz if it has none.
        if (quizFragment.quizSource instanceof ManualQuiz && !((ManualQuiz) quizFragment.quizSource).hasOwner()) {
            ((ManualQuiz) quizFragment.quizSource).setOwner(quizFragment.initialTag);
        } else if (quizFragment.quizData.getManualQuiz() != null && !quizFragment.quizData.getManualQuiz().hasOwner()) {
            quizFragment.quizData.getManualQuiz().setOwner(quizFragment.initialTag);
        }

        if (quizFragment.quizSource != null) {
            // The local source takes the server root item's id only while its own id is still 0
            // and the server's is not, and then replaces the server root item so later steps see
            // the local object.
            if (quizFragment.quizSource.getId() == 0L && quizFragment.quizData.getRootItem() != null && quizFragment.quizData.getRootItem().getId() != 0L) {
                quizFragment.quizSource.setId(quizFragment.quizData.getRootItem().getId());
            }
            quizFragment.quizData.setRootItem(quizFragment.quizSource);
        }


        // The unit list is opened before the next page is stored and before the Callback runs.
        WikiLauncher.showUnitList(quizFragment.activity, response.getData().getQuestions());
        if (response.getMore() != null && response.getMore().getPage() != null) {
            quizFragment.quizData.setNextPage(response.getMore().getPage().getNext());
        }
        if (callback != null) {
            callback.onSuccess(quizFragment.quizData);
        }

    }

    @Override
    public void onError(String s) {
        if (callback != null) {
            callback.onError(s);
        } else {
            quizFragment.currentTag.setQuizId(0L);
            quizFragment.advanceOrFinish(false);
        }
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
