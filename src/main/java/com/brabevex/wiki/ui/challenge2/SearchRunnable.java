/*
 * Starts a fresh search in CiMasterFragment from the search box text, choosing groups or users by
 * the list manager's endpoint.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

import com.brabevex.wiki.util.ApiEndpoint;

class SearchRunnable implements Runnable {
    final CiMasterFragment fragment;

    SearchRunnable(CiMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens when there is no list manager or the text is empty. The now-visible stop
        // button is what EndlessScrollListener reads as an active search.
        if (fragment.getListManager() != null && !fragment.searchEditText.getText().toString().isEmpty()) {
            fragment.searchStopButton.setVisibility(View.VISIBLE);
            fragment.resetPaging();
            if (fragment.getListManager().getApiURL() == ApiEndpoint.GROUP_LIST) {
                fragment.searchGroups(fragment.searchEditText.getText().toString(), true);
            } else {
                fragment.searchWokers(fragment.searchEditText.getText().toString(), true);
            }
        }
    }
}
