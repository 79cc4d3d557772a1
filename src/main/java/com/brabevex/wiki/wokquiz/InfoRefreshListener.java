/*
 * Connects the quiz info panel's pull-to-refresh to its question loading.
 */
package com.brabevex.wiki.wokquiz;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * A pull from the top reloads the quiz's questions from scratch, and a pull from the bottom
 * fetches the next page.
 */
class InfoRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

    final MQInfoFragment fragment;

    InfoRefreshListener(MQInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP passes true, a reload from scratch; any other direction passes false, the next page.
        fragment.loadQuestions(direction == SwipyRefreshLayoutDirection.TOP);
    }
}
