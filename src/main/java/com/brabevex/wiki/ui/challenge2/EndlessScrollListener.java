/*
 * Fetches the next page when CiMasterFragment's list nears its end. A visible search stop button
 * means a search is active, so the next search page is requested with false, where SearchRunnable
 * passes true after resetting paging. Otherwise only the group list pages, and plain user lists
 * fetch nothing more.
 */
package com.brabevex.wiki.ui.challenge2;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.listener.LoadMoreScrollListener;

import com.brabevex.wiki.util.ApiEndpoint;

class EndlessScrollListener extends LoadMoreScrollListener {
    final CiMasterFragment fragment;

    EndlessScrollListener(CiMasterFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.getListManager().getApiURL() == ApiEndpoint.GROUP_LIST) {
            if (fragment.searchStopButton.getVisibility() == View.VISIBLE) {
                fragment.searchGroups(fragment.searchEditText.getText().toString(), false);
            } else {
                fragment.loadGroupList();
            }
        } else {
            if (fragment.searchStopButton.getVisibility() == View.VISIBLE) {
                fragment.searchWokers(fragment.searchEditText.getText().toString(), false);
            }
        }
    }
}
