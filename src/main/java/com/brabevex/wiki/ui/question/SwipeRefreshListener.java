/*
 * Turns a swipe refresh on EditQuestionFragment into a question reload. A pull from the top first
 * resets paging; a pull from any other direction reloads without resetting.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class SwipeRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

    final EditQuestionFragment fragment;

    SwipeRefreshListener(final EditQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            fragment.resetPaging();
        }
        fragment.reloadQuestions(false);
    }
}
