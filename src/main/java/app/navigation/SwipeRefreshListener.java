/*
 * Maps swipe gestures from SwipyRefreshLayout onto the search menu. A swipe from the top restarts
 * the search through refreshSearch, and a swipe from any other direction calls runSearch instead.
 */
package app.navigation;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class SwipeRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final SearchMenu host;
    SwipeRefreshListener(SearchMenu host) {
        this.host = host;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            host.refreshSearch();
        } else {
            host.runSearch();
        }
    }
}
