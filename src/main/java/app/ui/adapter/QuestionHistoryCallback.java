/*
 * Handles the result of one history page request made by QuestionHistoryAdapter.fetchHistoryPage.
 * A successful page is appended to the history list held by the QuestionHistoryInterface. Then
 * either the next page is requested with a fresh callback, or, when no next link remains, the
 * history is marked fetched, the fetching flag is cleared and the adapter receives the full list.
 * Failures report to the caller's callback and clear the flag so a later loadHistory can try
 * again; the handle methods delegate to ResponseHandlers.
 */
package app.ui.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.QuestionHistoryInterface;
import com.brabevex.connectionlayer.model.QuestionLog;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

import java.util.List;

class QuestionHistoryCallback implements ResponseHandler<List<QuestionLog>, More> {
    final Callback callback;
    final String pageUrl;
    final QuestionHistoryInterface history;
    final QuestionHistoryAdapter adapter;

    QuestionHistoryCallback(QuestionHistoryAdapter adapter, QuestionHistoryInterface qhi, Callback callback, String pageUrl) {
        this.adapter = adapter;
        history = qhi;
        this.callback = callback;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<QuestionLog>, More> response) {
        if (response.isSuccess()) {
            if (response.getData() != null) {
                history.getHistory().addAll(response.getData());
            }
            String next = null;
            // A missing More or page object counts as having no next page, which ends the loop.
            if (!(response.getMore() == null || response.getMore().getPage() == null)) {
                next = response.getMore().getPage().getNext();
            }
            if (next == null) {
                history.setFetched();
                history.setFetching(false);
                callback.onSuccess("Question history Loaded successfully!");
                adapter.setLogs(history.getHistory());
            } else {
                // more pages left, fetch the next one
                adapter.fetchHistoryPage(history, callback, next);
            }
        } else {
            // Pages already appended stay in the history list, but the history is not marked
            // fetched.
            callback.onError("Request failed");
            history.setFetching(false);
        }
        // Only the first page's response, where pageUrl is null, may show the server message as a
        // toast, so later pages don't repeat it.
        if (pageUrl == null && response.isDoneNoBody() && response.getHead().isPrint()) {
            AppUtils.makeStyledToast(adapter.host.getContext(), response.getHead().getMessage(), 0);
        }
    }

    @Override
    public void onError(String err) {
        callback.onError(err);
        history.setFetching(false);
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
}
