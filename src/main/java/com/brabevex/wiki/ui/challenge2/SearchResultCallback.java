/*
 * Handles worker search results started by searchWokers the same way PageLoadCallback handles list
 * pages. Before that, it returns without touching the list when the host activity is gone or the
 * response is null. A head status of 1 or more carries data, 0 turns paging off, and lower
 * statuses only update the next-page URL.
 */
package com.brabevex.wiki.ui.challenge2;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.wiki.adapter.WorkerSearchAdapter;

import java.util.List;

class SearchResultCallback implements ResponseHandler<List<UserBase>, More> {

    final CiMasterFragment fragment;

    SearchResultCallback(CiMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserBase>, More> response) {
        try {
            // The early return still passes through finally, so the loading and refresh indicators
            // are reset even for a discarded result.
            if (fragment.isActivityGone() || response == null) {
                return;
            }
            if (response.getHead().getStatus() >= 1) {
                if (fragment.recyclerView.getAdapter() instanceof WorkerSearchAdapter) {
                    // Checked before nextPageUrl changes below: a new search was reset to null and
                    // replaces the results, while a follow-up page appends to them.
                    if (fragment.nextPageUrl == null) {
                        ((WorkerSearchAdapter) fragment.recyclerView.getAdapter()).replaceUsers(response.getData());
                    } else {
                        ((WorkerSearchAdapter) fragment.recyclerView.getAdapter()).appendUsers(response.getData());
                    }
                }
                fragment.refreshLayout.setEnabled(true);
            } else if (response.getHead().getStatus() == 0) {
                // No more data
                fragment.setPagingEnabled(false);
            }
            // When the response carries no page data, nextPageUrl is left as it was.
            if (response.getMore() != null && response.getMore().getPage() != null) {
                // lazy load paging
                fragment.nextPageUrl = response.getMore().getPage().getNext();
            }
        } finally {
            // Runs in a finally block, so the indicators are reset even when handling the response
            // throws.
            fragment.setLoading(false);
            fragment.refreshLayout.setRefreshing(false);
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
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
