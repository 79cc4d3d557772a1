/*
 * Links list scrolling in EditQuestionFragment to its header and paging. A hide event refreshes
 * the fragment when the header is closed, and a show event collapses the header when it is open.
 * Reaching the end loads more questions, but only while the refresh layout is enabled and its
 * direction is not TOP.
 */
package com.brabevex.wiki.ui.question;

import android.support.v7.widget.LinearLayoutManager;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import app.listener.LoadMoreScrollListener;

class PaginationScrollListener extends LoadMoreScrollListener {

    final EditQuestionFragment fragment;

    PaginationScrollListener(final EditQuestionFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onHide() {
        if (fragment.isHeaderClosed()) {
            fragment.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (fragment.refreshLayout.isEnabled() && fragment.refreshLayout.getDirection() != SwipyRefreshLayoutDirection.TOP) {
            fragment.reloadQuestions(false);
        }
    }

    @Override
    public void onShow() {
        if (fragment.isHeaderOpen()) {
            fragment.collapseHeader();
        }
    }
}
