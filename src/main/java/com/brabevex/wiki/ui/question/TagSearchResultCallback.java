/*
 * Feeds tag search results back to a TagSearchFragment. A response that passes isDoneData is
 * handed whole, data and More paging part, to onSearchResponse. Any other response, and any error,
 * resets the host's search paging instead. Head, cancel, failure and success notices go to the
 * shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class TagSearchResultCallback implements ResponseHandler<List<NamedItem>, More> {
    final TagSearchFragment host;

    TagSearchResultCallback(TagSearchFragment host) {
        this.host = host;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<NamedItem>, More> response) {
        if (response.isDoneData()) {
            host.onSearchResponse(response);
        } else {
            // This branch and onError both end in resetSearchPaging, so the host takes the same
            // path for an unusable reply as for an error.
            host.resetSearchPaging();
        }
    }

    @Override
    public void onError(String message) {
        host.resetSearchPaging();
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
