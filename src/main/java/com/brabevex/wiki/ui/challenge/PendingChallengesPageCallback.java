/*
 * Binds one page of pending challenges into ChallengeListFragment, writing its adapter, stats,
 * next-page URL and refresh views directly. An empty result opens the no-challenge dialog instead.
 * Exceptions are not caught here; they leave onResponse after the finally block has run.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ChallengeMore;
import com.brabevex.wiki.model.PendingModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.QuizNavigator;

import java.util.List;

/**
 * Applies one page of pending challenges to ChallengeListFragment. Head, error, cancel, failure
 * and success hooks all go through ResponseHandlers.
 */
class PendingChallengesPageCallback implements ResponseHandler<List<PendingModel>, ChallengeMore> {
    /**
     * The list screen whose fields this handler reads and writes.
     */
    final ChallengeListFragment fragment;

    PendingChallengesPageCallback(ChallengeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<PendingModel>, ChallengeMore> response) {
        try {
            // A null response, a status below 1, or null or empty data all count as nothing
            // pending. The drawer hook and the empty dialog run, and the list is left as it is.
            // The null check comes first, so getHead is never called on null.
            if (response == null || response.getHead().getStatus() < 1 || response.getData() == null || response.getData().isEmpty()) {
                fragment.activity.onDrawerOpened();
                QuizNavigator.showChallengeDialogWithListener(fragment, R.string.no_challenge_popup_title, R.string.no_challenge_popup_fTime_msg, null);
                return;
            }
            // setItems receives only this page's items.
            fragment.pendingAdapter.setItems(response.getData());
            // This runs before the page-info check below, so updateStats gets the more part even
            // when it is null.
            fragment.updateStats(response.getMore());
            // Without page info the stored next URL and the refresh direction both stay as they
            // were.
            if (response.getMore() != null && response.getMore().getPage() != null) {
                if (response.getMore().getPage().getNext() != null) {
                    // Keeps the last non-null next link; a page without one leaves the old value
                    // in place.
                    fragment.pendingNextPageUrl = response.getMore().getPage().getNext();
                } else {
                    // Reached only for a page that has page info but no next link, that is, the
                    // last page.
                    fragment.hideEmptyState();
                }
            }

        } finally {
            // This runs on every path, including the early return, so the header and spinner are
            // always cleared.
            fragment.setHeaderVisible(false);
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(String s) {
        ResponseHandlers.dispatchError(this, s);
    }

    /**
     * Each hook passes this handler to ResponseHandlers and returns its result unchanged.
     */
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
