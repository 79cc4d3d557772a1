/*
 * Handles a page of home challenges for ChallengeListFragment. A non-empty result is handed to the
 * fragment's challengesAdapter and stats, and the next-page URL is recorded. An empty or
 * unfinished result shows the no-challenge dialog instead. Head, error, cancel, failure and
 * success signals are passed on to ResponseHandlers.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ChallengeMore;
import com.brabevex.wiki.model.HomeChallenges;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.QuizNavigator;

import java.util.List;

class HomeChallengesCallback implements ResponseHandler<List<HomeChallenges>, ChallengeMore> {
    final ChallengeListFragment fragment;

    HomeChallengesCallback(ChallengeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<HomeChallenges>, ChallengeMore> response) {
        try {
            // isDoneData is checked before getData, so an unfinished response goes straight to the
            // dialog branch.
            if (response.isDoneData() && !response.getData().isEmpty()) {
                fragment.challengesAdapter.addChallenges(response.getData());
                fragment.updateStats(response.getMore());
                // When the extras carry no page object the previous next-page URL is kept; a page
                // with no next link clears it and moves the refresh gesture to the top.
                if (response.getMore() != null && response.getMore().getPage() != null) {
                    if (response.getMore().getPage().getNext() != null) {
                        fragment.challengesNextPageUrl = response.getMore().getPage().getNext();
                    } else {
                        fragment.challengesNextPageUrl = null;
                        fragment.hideEmptyState();
                    }
                }

            } else {
                QuizNavigator.showChallengeDialog(fragment, R.string.no_challenge_popup_title, R.string.no_challenge_popup_fTime_msg);
            }
        } catch (Exception ex) {
            // errors while applying the response are ignored
        } finally {
            // Runs even when applying the response threw, so the header is hidden and the refresh
            // spinner stopped after every response.
            fragment.setHeaderVisible(false);
            fragment.refreshLayout.setRefreshing(false);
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
