/*
 * Handles one page of tags for a TagListAdapter under its apiManager, keeping the paging cursor in
 * nextPageUrl. A page with data replaces or extends the list depending on isFirstPage. That page
 * is saved and cached when the endpoint is favorites or it is the first page. The paging info and
 * the no-body case then decide whether the empty state is hidden, shown, or the first page
 * reloaded. Any exception reloads the first page and shows the empty state.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.WikiLauncher;

import java.util.List;

class TagPageResponseCallback implements ResponseHandler<List<WikiTag>, More> {
    final TagListAdapter owner;


    TagPageResponseCallback(final TagListAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }


    @Override
    public void onResponse(final BaseHttpResponse<List<WikiTag>, More> response) {
        try {
            // An empty list is skipped as well as a missing one, so it neither replaces the list
            // nor reaches the cache.
            if (response.isDoneData() && !response.getData().isEmpty()) {
                if (owner.isFirstPage()) {
                    owner.replaceTagsWithManager(response.getData(), owner.apiManager);
                } else {
                    owner.appendTagsWithManager(response.getData(), owner.apiManager);
                }
                owner.callback.setLoadingState(owner.isFirstPage(), true);
                // Favorites are saved on every page, while other endpoints are saved only on their
                // first page.
                if (owner.apiManager.getApiURL() == ApiEndpoint.LQ_FAVORITES || owner.isFirstPage()) {
                    WikiLauncher.saveTagsAndCache(owner.apiManager, response.getData());
                }
            }
            // Runs for every response, with or without data, so the cursor advances whenever a
            // next URL is given; a null next means the end was reached and the empty state is
            // hidden.
            if (response.getMore() != null && response.getMore().getPage() != null) {
                if (response.getMore().getPage().getNext() != null) {
                    owner.nextPageUrl = response.getMore().getPage().getNext();
                } else {
                    owner.callback.hideEmptyState();
                }
            }
            // A no-body first page reloads and passes apiManager to the screen, and a no-body
            // later page hides the empty state. A page with a body shows the empty state when it
            // is not the first page and hides it when it is.
            if (response.isDoneNoBody()) {
                if (owner.isFirstPage()) {
                    owner.reloadFirstPage();
                    owner.callback.setApiManager(owner.apiManager);
                } else {
                    owner.callback.hideEmptyState();
                }
            } else if (!owner.isFirstPage()) {
                owner.callback.showEmptyState();
            } else {
                owner.callback.hideEmptyState();
            }
        } catch (final Exception e) {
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
