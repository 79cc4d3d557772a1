/*
 * Handles a paged user search response for WorkerSearchAdapter, telling the first page from later
 * ones by whether the adapter's nextPageUrl is still null. A status of 1 or more replaces or
 * appends users and records the next page link, a status of 0 clears the list on the first page,
 * and anything else sets the listener's loading state. Head, cancel, failure and success events
 * are handed to the ResponseHandlers helpers.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class UserListCallback implements ResponseHandler<List<UserBase>, More> {
    final WorkerSearchAdapter owner;
    /**
     * The request that produced this response, handed back to the listener when the first page
     * comes back empty.
     */
    final APIManager manager;

    UserListCallback(@NonNull WorkerSearchAdapter owner, @NonNull APIManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserBase>, More> response) {
        // On the first page (nextPageUrl null) the users replace the list; later pages are
        // appended to it.
        if (response != null && response.getHead().getStatus() >= 1) {
            if (owner.nextPageUrl == null)
                owner.replaceUsers(response.getData());
            else
                owner.appendUsers(response.getData());

            // The link is updated only when the response carries paging data; otherwise the
            // previous value stays in nextPageUrl.
            if (response.getMore() != null && response.getMore().getPage() != null)
                owner.nextPageUrl = response.getMore().getPage().getNext();
            if (owner.listener != null) owner.listener.showEmptyState();
        } else if (response != null && response.getHead().getStatus() == 0) {
            // Status 0 on the first page empties the list and passes the request to the listener;
            // on a later page it only hides the empty state.
            if (owner.nextPageUrl == null) {
                owner.clearUsers();
                if (owner.listener != null) owner.listener.setApiManager(manager);
            } else if (owner.listener != null)
                owner.listener.hideEmptyState();
        } else {
            // Reached for a null response or a negative status; the first argument tells the
            // listener whether this was the first page.
            if (owner.listener != null)
                owner.listener.setLoadingState(owner.nextPageUrl == null, false);
        }
    }

    @Override
    public void onError(String error) {
        // Every error, on any page, shows the empty state, provided a listener is set.
        if (owner.listener != null) owner.listener.showEmptyState();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String errorCode) {
        return ResponseHandlers.dispatchFailure(this, errorCode);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
