/*
 * Receives one page of tag search results for WikiSetDetailActivity and writes them into its
 * adapter and nextPageUrl2. The cancel, failure, success and head hooks pass through to
 * ResponseHandlers.
 */
package com.brabevex.wiki.ui.wikiset;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class WikiSetSearchCallback implements ResponseHandler<List<WikiTag>, More> {
    final WikiSetDetailActivity fragment;
    WikiSetSearchCallback(WikiSetDetailActivity fragment) {
        this.fragment = fragment;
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

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<WikiTag>, More> response) {
        // Only responses marked done with data touch the adapter.
        if (response.isDoneData()) {
            // No next page yet means this is the first page, so replace instead of append
            if (fragment.nextPageUrl2 == null) {
                fragment.adapter.setItems(response.getData());
            } else {
                fragment.adapter.addItems(response.getData());
            }
        }
        // A done response with no body turns refresh off. Every other response just ends loading.
        if (response.isDoneNoBody()) {
            fragment.setRefreshEnabled(false);
        } else {
            fragment.setLoading2(false);
        }
        // This runs after the items are placed, so the null check above sees the link used for
        // this very request. A response without more or page keeps the old link.
        if (response.getMore() != null && response.getMore().getPage() != null) {
            fragment.nextPageUrl2 = response.getMore().getPage().getNext();
        }
    }

    @Override
    public void onError(String message) {
        fragment.setLoading2(false);
    }
}
