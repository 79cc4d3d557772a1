/*
 * Requests the next page of the fragment's current tab when the list scrolls near its end, through
 * the LinearLayoutManager given to LoadMoreScrollListener. The fragment's tabType decides which
 * list loads and which next-page link gates it.
 */
package com.brabevex.wiki.ui.challenge;

import android.support.v7.widget.LinearLayoutManager;

import com.brabevex.wiki.R;

import app.listener.LoadMoreScrollListener;

class ChallengeLoadMoreListener extends LoadMoreScrollListener {
    final ChallengeListFragment owner;

    ChallengeLoadMoreListener(ChallengeListFragment owner, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // An unknown tab loads no further page, and a null next link marks the tab's last page.
        switch (owner.tabType) {
            // The invite tab pages through loadMeChallenges and the me_btn tab through
            // loadHomeChallenges, each checked against its own link.
            case R.id.challenge_invite:
                if (owner.meNextPageUrl != null) {
                    owner.loadMeChallenges();
                }
                break;
            case R.id.me_btn:
                if (owner.challengesNextPageUrl != null) {
                    owner.loadHomeChallenges();
                }
                break;
        }

    }
}
