/*
 * When HomeFragment's search animation ends, advances the search scope stored in searchLogo's tag
 * and updates the screen for the new scope. WSQ goes to WOKER, WSW to WSQ and NONE to WSW, while
 * WIKISET keeps its tag. The tag is the only state carried between runs, so each animation end
 * moves one step.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;
import app.navigation.AccountUtils;

import com.brabevex.wiki.R;
import com.brabevex.wiki.util.SearchScope;

class ViewStateAnimationListener extends AnimationListenerAdapter {
    final HomeFragment owner;

    ViewStateAnimationListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A tag that is not a SearchScope fails the cast, and a null tag makes the switch throw.
        // Any SearchScope value without its own case falls to resetSearchField.
        switch ((SearchScope) owner.searchLogo.getTag()) {
            case WSQ:
                owner.searchLogo.setTag(SearchScope.WOKER);
                // With an empty query, it loads followers for the logged-in user's id converted to
                // a string. Otherwise it switches to woker mode and reruns the search.
                if (owner.searchEdit.getText().toString().isEmpty()) {
                    owner.loadFollowers("" + AccountUtils.getLoggedInUser().getId());
                } else {
                    owner.setWokerMode();
                    owner.runSearchDebounced();
                }
                break;
            case WSW:
                owner.searchLogo.setTag(SearchScope.WSQ);
                owner.activity.setTitle(R.string.app_name);
                owner.searchEdit.setHint(R.string.Search_Wikipedia_with_quiz);
                owner.switchToHomeSearch();
                if (!owner.searchEdit.getText().toString().isEmpty()) {
                    owner.runSearchDebounced();
                } else {
                    owner.homeAdapter.refreshList();
                }
                break;
            case WIKISET:
                owner.resetListState();
                owner.refreshLatestHeader();
                break;
            case NONE:
                owner.searchLogo.setTag(SearchScope.WSW);
                owner.toggleSearchState();
                owner.runSearchDebounced();
                break;
            default:
                owner.resetSearchField();
        }
    }
}
