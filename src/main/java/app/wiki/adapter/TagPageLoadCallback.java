/*
 * Handles one page of a tag search for a TagListAdapter, keeping the next page URL in the
 * adapter's nextSearchUrl. A first search replaces the list, and later pages are appended. Status
 * 0 on a first search refreshes the list and hands this callback's APIManager to the screen. Any
 * other unsuccessful response shows the empty state. An exception anywhere in the handling reloads
 * the first page and shows the empty state.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class TagPageLoadCallback implements ResponseHandler<List<WikiTag>, More> {
    final APIManager manager;
    final TagListAdapter owner;


    TagPageLoadCallback(final TagListAdapter owner, final APIManager manager) {
        this.owner = owner;
        this.manager = manager;
    }


    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }


    @Override
    public void onResponse(final BaseHttpResponse<List<WikiTag>, More> response) {
        try {
            // Success needs status 1 or more and non-null data. A success status with null data
            // matches neither this branch nor the status-0 branch, so it falls to the final else
            // and shows the empty state.
            if (response != null && response.getHead().getStatus() >= 1 && response.getData() != null) {
                if (owner.isFirstSearch()) {
                    owner.replaceTags(response.getData());
                } else {
                    owner.appendTags(response.getData());
                }
                owner.callback.setLoadingState(owner.isFirstPage(), true);
                // With no paging info the method ends here and nextSearchUrl keeps its previous
                // value.
                if (response.getMore() == null || response.getMore().getPage() == null) {
                    return;
                }
                // A non-null next URL becomes the cursor; a null one means the last page has
                // arrived, and the empty state is hidden rather than shown.
                if (response.getMore().getPage().getNext() != null) {
                    owner.nextSearchUrl = response.getMore().getPage().getNext();
                } else {
                    owner.callback.hideEmptyState();
                }
            } else if (response != null && response.getHead().getStatus() == 0) {
                if (owner.isFirstSearch()) {
                    owner.refreshList();
                    owner.callback.setApiManager(manager);
                } else {
                    owner.callback.hideEmptyState();
                }
            } else {
                owner.callback.showEmptyState();
            }
        } catch (final Exception e) {
            // Reached for a null head as well as for failures inside the adapter calls above; both
            // recover the same way.
            owner.reloadFirstPage();
            owner.callback.showEmptyState();
        }
    }


    @Override
    public void onError(final String error) {
        owner.callback.showEmptyState();
    }


    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }


    @Override
    public boolean handleFailure(final String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }


    @Override
    public boolean handleSuccess(final String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
