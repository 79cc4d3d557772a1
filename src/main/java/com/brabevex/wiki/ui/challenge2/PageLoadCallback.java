/*
 * Applies a page of workers from loadPage to CiMasterFragment's list, replacing it when
 * nextPageUrl is null and appending otherwise, then stores the next-page URL from the response. A
 * head status of 1 or more counts as data and 0 turns paging off. The loading and refresh
 * indicators are reset in every case.
 */
package com.brabevex.wiki.ui.challenge2;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.wiki.adapter.WorkerSearchAdapter;

import java.util.List;

class PageLoadCallback implements ResponseHandler<List<UserBase>, More> {

    final CiMasterFragment fragment;

    PageLoadCallback(CiMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserBase>, More> response) {
        try {
            if (response.getHead().getStatus() >= 1) {
                if (fragment.recyclerView.getAdapter() instanceof WorkerSearchAdapter) {
                    // Read before nextPageUrl is updated below, so a first page replaces the list
                    // and a follow-up page appends to it.
                    if (fragment.nextPageUrl == null) {
                        ((WorkerSearchAdapter) fragment.recyclerView.getAdapter()).replaceUsers(response.getData());
                    } else {
                        ((WorkerSearchAdapter) fragment.recyclerView.getAdapter()).appendUsers(response.getData());
                    }
                }
                // The list is only touched when a WorkerSearchAdapter is attached; otherwise, only
                // swipe refresh is re-enabled.
                fragment.refreshLayout.setEnabled(true);
            } else if (response.getHead().getStatus() == 0) {
                // No more data
                fragment.setPagingEnabled(false);
            }
            // Statuses below 0 change nothing but this URL and the indicators. Without page data,
            // nextPageUrl keeps its previous value; a null next URL makes the following load start
            // over.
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
