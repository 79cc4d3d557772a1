/*
 * Merges one page of review results into the review fragment's shared state. It stores the
 * next-page link, adds the new questions, takes the totals when the last page carries stats,
 * rebuilds the pager and then clears both loading flags. On error it clears paging, zeroes the
 * total that matches reviewStatus, empties the list and rebuilds the pager.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.CallbackHelper;
import app.callback.Callback;

import logging.core.Logger;

import java.util.List;

class ReviewPageCallback implements Callback<BaseHttpResponse<List<QRModel>, ReviewMore>> {

    final QuestionReviewFragment2 owner;

    ReviewPageCallback(QuestionReviewFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseHttpResponse<List<QRModel>, ReviewMore> data) {
        if (data.isSuccess()) {
            // A missing more block or page leaves nextPage null. A null nextPage marks the last
            // page and stops further fetches from SwipeNavListener.
            owner.nextPage = (data.getMore() != null && data.getMore().getPage() != null) ? data
                .getMore()
                .getPage()
                .getNext() : null;
            // A swipe-triggered fetch sets ready. The page that arrives after it moves position to
            // questionCount once and then clears the flag.
            if (owner.ready) {
                owner.position = owner.questionCount;
                owner.ready = false;
            }
            if (data.getData() != null) {
                if (owner.questions == null) {
                    owner.questions = data.getData();
                } else if (!owner.questions.containsAll(data.getData())) {
                    owner.questions.addAll(data.getData());
                }
                // Totals are only taken once the last page has arrived
                if (owner.nextPage == null
                    && data.getMore() != null
                    && data.getMore().getStats() != null) {
                    owner.totalQuestions = data.getMore().getStats().getTotalQuestion();
                    owner.totalCorrect = data.getMore().getStats().getTotalCorrect();
                    // The incorrect count is derived: for example, 20 questions with 12 correct
                    // gives 8 incorrect.
                    owner.totalIncorrect = owner.totalQuestions - owner.totalCorrect;
                }
                owner.setupPager();
            }
            owner.response.setMore(data.getMore());
        }
        owner.setLoading(false);
        owner.loading = false;
    }

    @Override
    public void onError(String error) {
        Logger.b("Error %s", error);
        owner.setLoading(false);
        owner.loading = false;
        owner.nextPage = null;
        switch (owner.reviewStatus) {
            case 1:
                owner.totalCorrect = 0;
                break;
            case 0:
                owner.totalIncorrect = 0;
                break;
            case -1:
                owner.totalQuestions = 0;
                break;
        }
        if (owner.questions != null) {
            owner.questions.clear();
        }
        owner.setupPager();
    }

    @Override
    public void onMessage(String msg) {
        CallbackHelper.finishCallbackWith(this, msg);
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
