/*
 * Serves both pull directions of the SwipyRefreshLayout for TagSelectionFragment and reruns the
 * search with the text currently in the box. A pull from the top first cancels the running search,
 * and a pull from the bottom skips that step.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Pull-to-refresh handler for the tag search list.
 */
class TagSearchRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final TagSelectionFragment fragment;

    TagSearchRefreshListener(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top cancels the running search first.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            this.fragment.cancelSearch();
        }
        // Either direction reloads with the current text; nothing loads while the search box is
        // empty.
        if (!this.fragment.isSearchEmpty()) {
            // getSearchText is read at refresh time, so the search always uses the box's current
            // content.
            this.fragment.search(this.fragment.getSearchText());
        }
    }
}
