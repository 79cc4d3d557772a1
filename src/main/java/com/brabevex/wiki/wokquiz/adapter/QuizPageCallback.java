/*
 * Receives each page of manual quizzes requested by QuizListAdapter.loadNextPage and writes the
 * result back into the adapter's list and paging fields. The head, cancel, failure and success
 * hooks are passed on to ResponseHandlers, while onResponse and onError update nextPageUrl and
 * endReached directly.
 */
package com.brabevex.wiki.wokquiz.adapter;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.ManualQuiz;

import java.util.List;

class QuizPageCallback implements ResponseHandler<List<ManualQuiz>, More> {

    final QuizListAdapter adapter;

    QuizPageCallback(QuizListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<ManualQuiz>, More> response) {
        try {
            if (response != null && response.getHead().getStatus() >= 1) {
                // A null nextPageUrl marks the first page, so the list is replaced. The check must
                // run before nextPageUrl is overwritten below, or every page would be appended.
                if (adapter.nextPageUrl == null) {
                    adapter.setQuizzes(response.getData());
                } else {
                    adapter.appendQuizzes(response.getData());
                }

                // The next link from More.page becomes the URL for the following loadNextPage
                // call; a null link, or a missing More or page block, ends paging.
                if (response.getMore() != null && response.getMore().getPage() != null) {
                    adapter.nextPageUrl = response.getMore().getPage().getNext();
                    if (adapter.nextPageUrl == null) {
                        adapter.listener.hideEmptyState();
                        adapter.endReached = true;
                    }
                } else if (response.getMore() == null || response.getMore().getPage() == null) {
                    adapter.listener.hideEmptyState();
                    adapter.endReached = true;
                }

            } else if (response != null && response.getHead().getStatus() == 0) {
                // Status 0 goes through reload, which clears the list only if no page has loaded
                // yet.
                adapter.reload();
            }
        } finally {
            if (adapter.listener != null)
                adapter.listener.showEmptyState();

        }
    }

    @Override
    public void onError(String s) {
        adapter.reload();
        if (adapter.listener != null)
            adapter.listener.showEmptyState();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String s) {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleSuccess(String s) {
        return ResponseHandlers.dispatchSuccess(this, s);
    }
}
