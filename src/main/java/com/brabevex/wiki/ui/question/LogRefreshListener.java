/*
 * Pull-to-refresh listener for the log chat fragment that ignores the swipe direction and asks the
 * fragment's history adapter to load more history on every refresh.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class LogRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final RQLogChatFragment fragment;

    LogRefreshListener(RQLogChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        fragment.logAdapter.loadHistory();
    }
}
