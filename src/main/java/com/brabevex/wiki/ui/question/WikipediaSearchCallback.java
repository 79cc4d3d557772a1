/*
 * Feeds Wikipedia search results into TagSelectionFragment's tag adapter page by page. Page 0
 * replaces the items, later pages are appended, and the page counter advances only after a
 * non-empty result. An empty result switches the refresh layout to the TOP direction, and a null
 * list is treated as an error. Every path ends loading and the refresh indicator.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.model.WikipediaSearchItem;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

class WikipediaSearchCallback implements Callback<List<WikipediaSearchItem>> {
    final TagSelectionFragment fragment;

    WikipediaSearchCallback(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        this.fragment.setLoading(false);
        this.fragment.cancelSearch();
        this.fragment.refreshLayout.setRefreshing(false);
        // An error on page 0 clears the list, so no stale results remain; on later pages, already
        // loaded items are kept.
        if (this.fragment.page == 0) {
            this.fragment.tagAdapter.clearItems();
        }
    }

    @Override
    public void onSuccess(List<WikipediaSearchItem> items) {
        try {
            if (items != null) {
                if (!items.isEmpty()) {
                    if (this.fragment.page == 0) {
                        this.fragment.tagAdapter.setItems(items);
                    } else {
                        this.fragment.tagAdapter.addItems(items);
                    }
                    this.fragment.page++;
                } else {
                    // An empty page leaves page unchanged and limits swiping to the top direction.
                    // Example: after pages 0 and 1 load, an empty third result stops further
                    // bottom loads.
                    this.fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            } else {
                // A null list goes through onError, which also clears the adapter when page is
                // still 0.
                this.onError("No result");
            }
        } finally {
            this.fragment.setLoading(false);
            this.fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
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
