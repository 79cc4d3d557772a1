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
        // A null next link marks the tab's last page, so no further page is loaded.
        if ((owner.tabType == R.id.me_btn ? owner.challengesNextPageUrl : owner.meNextPageUrl) == null) {
            return;
        }

        // An unknown tab loads no further page.
        switch (owner.tabType) {
            case R.id.challenge_invite:
                owner.loadMeChallenges();
                break;
            case R.id.me_btn:
                owner.loadHomeChallenges();
                break;
        }

    }
}
