/*
 * Handles one page of graph items requested by H2hFragment, where position -1 marks the first
 * load. A response with a usable status updates the fragment's next and previous page links and
 * caches the response. It then passes the response to handleResponse for position -1 or to
 * handleLoadedResponse otherwise. Every onResponse and onError call clears pendingRequest, which
 * lets PagerPageChangeListener load pages again.
 */
package com.brabevex.wiki.ui.graph;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.GraphItem;
import com.brabevex.wiki.model.GraphMore;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

import logging.core.Logger;

class GraphItemsCallback implements ResponseHandler<List<GraphItem>, GraphMore> {
        final H2hFragment fragment;
        final int position;

        GraphItemsCallback(H2hFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void onHead(BaseHttpResponse.Head head) {
            ResponseHandlers.dispatchHead(this, head);
        }

        @Override
        public void onResponse(BaseHttpResponse<List<GraphItem>, GraphMore> response) {
            try {
                // A status below 1 ends handling early, yet the finally block still hides the
                // header and clears pendingRequest.
                if (response.getHead().getStatus() < 1)
                    return;
                // Links are overwritten only when the response carries page info, so earlier links
                // survive a response without it.
                if (response.getMore() != null && response.getMore().getPage() != null) {
                    fragment.nextPageUrl = response.getMore().getPage().getNext();
                    fragment.previousPageUrl = response.getMore().getPage().getPrevious();
                }
                fragment.cacheResponse(response);
                if (position == -1)
                    fragment.handleResponse(response);
                else
                    fragment.handleLoadedResponse(response);
            } catch (Exception ex) {
                // Exceptions while applying the response are logged, not rethrown, so the finally
                // cleanup always runs.
                Logger.error("Exception%s", ex.getMessage());
            } finally {
                fragment.setHeaderVisible(false);
                fragment.pendingRequest = null;
            }
        }

        @Override
        public void onError(String error) {
            // On error only pendingRequest is cleared; the header visibility is left unchanged.
            fragment.pendingRequest = null;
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
        public boolean handleSuccess(String content) {
            return ResponseHandlers.dispatchSuccess(this, content);
        }
    }
