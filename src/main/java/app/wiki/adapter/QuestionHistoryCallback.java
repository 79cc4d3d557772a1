/*
 * Handles one page of QuestionLog entries for QuestionHistoryAdapter. It writes the page to the
 * adapter and, when the owner holds a question, to that question's history. Whether a page
 * replaces or appends depends on owner.nextPageUrl when the response arrives. The More block then
 * updates nextPageUrl and the question's next page, and finally the host's empty state is
 * switched.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.QuestionLog;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class QuestionHistoryCallback implements ResponseHandler<List<QuestionLog>, More> {
    final QuestionHistoryAdapter owner;

    @Override
    public void onError(String message) {
        // On error only the empty state changes; the rows and nextPageUrl stay as they were.
        this.owner.host.showEmptyState();
    }

    @Override
    public void onResponse(BaseHttpResponse<List<QuestionLog>, More> response) {
        if (response.isSuccess()) {
            if (!(response.getData() == null || response.getData().isEmpty())) {
                // A null nextPageUrl means this is the first page: the rows are replaced and the
                // question's history is cleared before refilling. Later pages are appended to
                // both.
                if (this.owner.nextPageUrl == null) {
                    this.owner.replaceLogs(response.getData());
                    if (this.owner.question != null) {
                        this.owner.question.getHistory().clear();
                        this.owner.question.getHistory().addAll(response.getData());
                    }
                } else {
                    this.owner.appendLogs(response.getData());
                    if (this.owner.question != null) {
                        this.owner.question.getHistory().addAll(response.getData());
                    }
                }
            }
            // nextPageUrl is overwritten only when More and its page are present; otherwise it
            // keeps its previous value.
            if (!(response.getMore() == null || response.getMore().getPage() == null)) {
                this.owner.nextPageUrl = response.getMore().getPage().getNext();
                if (this.owner.question != null) {
                    this.owner.question.setNextPage(this.owner.nextPageUrl);
                }
            }
        }
        // This also runs for unsuccessful responses. A null nextPageUrl hides the empty state and
        // marks the question fetched; a non-null one shows the empty state.
        if (this.owner.nextPageUrl == null) {
            this.owner.host.hideEmptyState();
            if (this.owner.question != null) {
                this.owner.question.setFetched();
            }
        } else {
            this.owner.host.showEmptyState();
        }
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }

    QuestionHistoryCallback(QuestionHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }
}
