/*
 * Handles swipe refresh on TagUsersFragment: it reloads on pulls from the top and always schedules
 * the fragment's loadRunnable.
 */
package com.brabevex.wiki.ui.fragments;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class TagUsersRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final TagUsersFragment fragment;

    TagUsersRefreshListener(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top reloads the list. A bottom swipe does not. Both directions post
        // loadRunnable 100 ms later.
        if (direction != SwipyRefreshLayoutDirection.BOTTOM) {
            fragment.reloadList();
        }
        // Nothing removes an earlier post first, so two quick refreshes run loadRunnable twice.
        fragment.handler.postDelayed(fragment.loadRunnable, 100);
    }
}
