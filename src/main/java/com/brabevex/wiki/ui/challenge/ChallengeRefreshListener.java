/*
 * Reloads the fragment's current tab on a pull to refresh in either direction: me_btn reloads home
 * challenges and challenge_invite reloads the user's own list.
 */
package com.brabevex.wiki.ui.challenge;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.wiki.R;

class ChallengeRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ChallengeListFragment owner;

    ChallengeRefreshListener(ChallengeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection refreshLayoutDirection) {
        switch (owner.tabType) {
            case R.id.me_btn:
                owner.loadHomeChallenges();
                break;
            case R.id.challenge_invite:
                owner.loadMeChallenges();
                break;
            // Any other tab has nothing to reload, so the spinner is stopped here instead of by a
            // load callback.
            default:
                owner.refreshLayout.setRefreshing(false);
                break;
        }
    }
}
