/*
 * Routes pulls on the wiki set list. A pull from the top reloads the adapter's first page. A pull
 * from any other direction loads the next page.
 */
package com.brabevex.wiki.ui.wikiset;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class WikiSetRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final WikiSetFragment wikiSetFragment;
    WikiSetRefreshListener(WikiSetFragment wikiSetFragment) {
        this.wikiSetFragment = wikiSetFragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            wikiSetFragment.adapter.loadFirstPage();
        } else {
            wikiSetFragment.adapter.loadNextPage();
        }
    }
}
