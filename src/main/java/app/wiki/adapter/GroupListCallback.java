/*
 * Handles responses for a paged group list shown by GroupListAdapter. Data replaces the list when
 * the adapter has no next page and is appended otherwise; the next page is then taken from the
 * paging info. The empty-state callback runs after every response and every error. Head, cancel,
 * failure and success go to the shared ResponseHandlers dispatch.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.Group;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class GroupListCallback implements ResponseHandler<List<Group>, More> {

    final GroupListAdapter owner;

    GroupListCallback(GroupListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head response) {
        ResponseHandlers.dispatchHead(this, response);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<Group>, More> response) {
        if(response != null && response.getData() != null) {
            // A null nextPage marks a first load, so the groups replace the current list.
            if (owner.nextPage == null) {
                owner.replaceGroups(response.getData());
            } else {
                owner.appendGroups(response.getData());
            }
            // Without paging info nextPage keeps its old value, so the next response still
            // appends.
            if(response.getMore() != null && response.getMore().getPage() != null) {
                owner.nextPage = response.getMore().getPage().getNext();
            }
        } else {
            // A null response or null data resets paging, so the next load replaces the list.
            owner.nextPage = null;
        }
        owner.callback.showEmptyState();
    }

    @Override
    public void onError(String message) {
        owner.callback.showEmptyState();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String cause) {
        return ResponseHandlers.dispatchFailure(this, cause);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
