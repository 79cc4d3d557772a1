/*
 * Starts a new friends request through the fragment only when the swipe came from the bottom edge.
 * A pull from the top reaches onRefresh but does nothing here.
 */
package com.brabevex.wiki.ui.challenge2;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 *	OnRefreshListener implementation.
 */
class BottomRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

    final FBFriendsFragment fragment;

    BottomRefreshListener (final FBFriendsFragment fragment) { this.fragment = fragment; }

    public void onRefresh (final SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            // All request work is delegated to the fragment. This listener holds nothing but that
            // reference.
            fragment.requestFriends();
        }
    }
}
