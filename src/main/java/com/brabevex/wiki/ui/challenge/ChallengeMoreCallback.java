/*
 * Handles a page of the fragment's "me" challenge list. A response with status 1 or more appends
 * its tags to meAdapter, refreshes the stats from the more block and stores the next-page link
 * that ChallengeLoadMoreListener checks. Head, error, cancel, failure and success events go to the
 * shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ChallengeMore;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ChallengeMoreCallback implements ResponseHandler<List<WikiTag>, ChallengeMore> {

    final ChallengeListFragment owner;

    ChallengeMoreCallback(ChallengeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<WikiTag>, ChallengeMore> response) {
        try {

            if (response != null && response.getHead().getStatus() >= 1) {
                owner.meAdapter.addTags(response.getData());
                owner.updateStats(response.getMore());

                // A response without a more or page block leaves meNextPageUrl as it was.
                if (response.getMore() != null && response.getMore().getPage() != null) {
                    if (response.getMore().getPage().getNext() != null) {
                        owner.meNextPageUrl = response.getMore().getPage().getNext();
                    } else {
                        // Clearing the link stops further load-more requests for this list, and
                        // reaching the last page also hides the empty state.
                        owner.meNextPageUrl = null;
                        owner.hideEmptyState();
                    }
                }
            }
        } finally {
            // Runs for a null, failed or throwing response as well, so the loading flag and the
            // refresh spinner are reset on every path.
            owner.setLoading(false);
            owner.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(String message) {
        ResponseHandlers.dispatchError(this, message);
    }


    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String success) {
        return ResponseHandlers.dispatchSuccess(this, success);
    }
}
