/*
 * Handles a paged quiz list response for a QuizListFragment. A status of 1 or more fills the
 * adapter and records the next page, and a status of 0 stops pull-to-refresh. In every case the
 * loading flag and refresh spinner are cleared afterwards. The other handler methods pass to
 * ResponseHandlers.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.Quiz;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class QuizListCallback implements ResponseHandler<List<Quiz>, More> {

	final QuizListFragment fragment;

	QuizListCallback(QuizListFragment quizListFragment) {
		fragment = quizListFragment;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<List<Quiz>, More> response) {
		try {
			if (response != null && response.getHead().getStatus() >= 1) {
				// A null nextPage marks the first page, so its quizzes replace the list, while
				// later pages are appended.
				if (fragment.nextPage == null) {
					fragment.adapter.setQuizzes(response.getData());
				} else {
					fragment.adapter.addQuizzes(response.getData());
				}
				// Without paging data in the response, nextPage keeps its previous value.
				if (response.getMore() != null && response.getMore().getPage() != null) {
					fragment.nextPage = response.getMore().getPage().getNext();
				}
			} else if (response != null && response.getHead().getStatus() == 0) {
				// Status 0 also disables the refresh layout so it cannot be pulled again; a null
				// response or negative status only reaches the finally block.
				fragment.refreshLayout.setRefreshing(false);
				fragment.refreshLayout.setEnabled(false);
			}
		} finally {
			// Running in finally resets the loading state even if updating the adapter throws.
			fragment.setLoading(false);
			fragment.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onError(String error) {
		ResponseHandlers.dispatchError(this, error);
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String error) {
		return ResponseHandlers.dispatchFailure(this, error);
	}

	@Override
	public boolean handleSuccess(String status) {
		return ResponseHandlers.dispatchSuccess(this, status);
	}
}
