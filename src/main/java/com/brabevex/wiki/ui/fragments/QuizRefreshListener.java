/*
 * Handles pulls on the quiz list's refresh layout. A pull from any direction other than BOTTOM
 * first clears nextPage and cancels the running request, so the list reloads from the start. A
 * bottom pull keeps nextPage and fetches the next page.
 */
package com.brabevex.wiki.ui.fragments;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class QuizRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

	final QuizListFragment fragment;

	QuizRefreshListener(QuizListFragment quizListFragment) {
		fragment = quizListFragment;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction != SwipyRefreshLayoutDirection.BOTTOM) {
			fragment.cancelLoading();// clear nextPage and cancel current request
		}
		// Loads run without the full loader, because the pull layout already shows its own
		// spinner.
		if (fragment.createdQuiz != null) {
			fragment.loadMyQuizzes(false);
		} else {
			fragment.loadTagQuizzes(false);
		}
	}
}
