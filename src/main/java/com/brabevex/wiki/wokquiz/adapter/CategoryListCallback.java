/*
 * Loads the result of a category search into the owning SearchCategoryAdapter. A response carrying
 * data replaces the adapter's categories, refreshes the list and reports the finished search to
 * the adapter's callback. An error empties the list instead. The other handler methods pass
 * straight to the shared ResponseHandlers helpers.
 */
package com.brabevex.wiki.wokquiz.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;

import java.util.List;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class CategoryListCallback implements ResponseHandler<List<SearchCategoryAdapter.CategoryWrapper>, More> {
    CategoryListCallback(SearchCategoryAdapter owner) {
        this.owner = owner;
    }

    final SearchCategoryAdapter owner;

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<SearchCategoryAdapter.CategoryWrapper>, More> response) {
        // A null response or null data is ignored, so the current list stays and onSearchDone is
        // not called.
        if (response != null && response.getData() != null) {
            // clear() runs before addAll so the new results replace the old ones rather than being
            // appended to them.
            owner.clear();
            owner.categories.addAll(response.getData());
            owner.notifyDataSetChanged();
            owner.callback.onSearchDone();
        }
    }

    @Override
    public void onError(String error) {
        // On error the list is emptied so earlier categories aren't shown, and onSearchDone
        // is not called.
        owner.clear();
        owner.notifyDataSetChanged();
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
    public boolean handleSuccess(String error) {
        return ResponseHandlers.dispatchSuccess(this, error);
    }
}
