/*
 * Callback for one tag search request. onResponse sorts the reply by head status into three cases:
 * results, status 0, or anything else. From that it updates the SearchAdapter's items and
 * nextPageUrl and the WikiScreenView's loading and empty state. onError shows the empty state, and
 * the head, cancel, failure and success hooks go to ResponseHandlers with this callback.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.wiki.ui.controller.WikiScreenView;

import java.util.List;

/**
 * Handles a paged tag search response and updates the adapter, the paging cursor and the empty
 * state.
 */
class TagSearchPageCallback
        implements ResponseHandler<List<WikiTag>, More> {
    /**
     * Its isLastPage() decides between replacing and appending, and is read again for the loading
     * state.
     */
    final SearchAdapter owner;
    final WikiScreenView listener;
    final APIManager manager;

    TagSearchPageCallback(SearchAdapter owner, WikiScreenView listener, APIManager manager) {
        this.owner = owner;
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<WikiTag>, More> response) {

        // Any exception thrown below, such as from a response with no head, ends in the empty
        // state.
        try {
            // A status of 1 or more with data means there are results.
            if (response != null && response.getHead().getStatus() >= 1 && response.getData() != null) {

                // If isLastPage() is true, the list is replaced; otherwise the page is appended.
                if (owner.isLastPage()) {
                    owner.setItems(response.getData());
                } else {
                    owner.addItems(response.getData());
                }
                // isLastPage() is read after the items change, so the listener gets its value at
                // that point.
                listener.setLoadingState(owner.isLastPage(), true);
                // The next cursor is updated only when both More and its page are present;
                // otherwise the old value stays.
                if (response.getMore() != null) {
                    if (response.getMore().getPage() != null) {
                        owner.nextPageUrl = response.getMore().getPage().getNext();
                    }
                }
            } else if (response != null && response.getHead().getStatus() == 0) {
                if (owner.isLastPage()) {
                    owner.clearItems();
                    listener.setApiManager(manager);
                } else {
                    listener.hideEmptyState();
                }
            } else {
                // Reached for a null response, a negative status, or a positive status with null
                // data.
                listener.showEmptyState();
            }
        } catch (Exception e) {
            listener.showEmptyState();
        }
    }

    @Override
    public void onError(String s) {

        listener.showEmptyState();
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
