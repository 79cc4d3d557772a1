/*
 * Handles each scoreboard page response for ScoreBoardAdapter. It fills or extends the adapter's
 * list, records the next and previous page links, and clears the adapter's request field on every
 * exit. isMore marks a request that loads further rows rather than the first page.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.ScoreBoardUser;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ScoreboardCallback implements ResponseHandler<List<ScoreBoardUser>, More> {
    final ScoreBoardAdapter adapter;
    final boolean isMore;

    ScoreboardCallback(ScoreBoardAdapter scoreBoardAdapter, boolean z) {
        this.adapter = scoreBoardAdapter;
        this.isMore = z;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<ScoreBoardUser>, More> baseHttpResponse) {
        try {
            // A null, empty or status-below-1 response adds no rows. Only a non-null response with
            // status exactly 0 refreshes the callback, and the list is cleared only when neither
            // paging link has been recorded yet.
            if (baseHttpResponse == null || baseHttpResponse.getHead().getStatus() < 1 || baseHttpResponse.getData() == null || baseHttpResponse.getData().isEmpty()) {
                if (!(baseHttpResponse == null || baseHttpResponse.getHead().getStatus() != 0)) {
                    this.adapter.callback.onRefresh();
                    if (this.adapter.nextPageUrl == null && this.adapter.meNextUrl == null) {
                        this.adapter.clearAndRefresh();
                    }
                }
            } else {
                List<ScoreBoardUser> data = baseHttpResponse.getData();
                if (this.adapter.apiManager.getApiURL() == ApiEndpoint.SCOREBOARD_ME) {
                    // rank of the first user on this page; without a paging block it is taken as the first page
                    boolean hasPage = baseHttpResponse.getMore() != null && baseHttpResponse.getMore().getPage() != null;
                    // Example: limit 20 and current page 3 give a first rank of 20 × 2 + 1 = 41.
                    this.adapter.setRanksAndAdd(data, hasPage ? baseHttpResponse.getMore().getPage().getLimit() * (baseHttpResponse.getMore().getPage().getCurrentPage() - 1) + 1 : 1, this.adapter.apiManager, this.isMore);
                } else if (this.adapter.nextPageUrl == null) {
                    this.adapter.setUsers(data, this.adapter.apiManager);
                    this.adapter.callback.onItemsChanged(0);
                } else {
                    this.adapter.appendUsers(data);
                }
                if (!(baseHttpResponse.getMore() == null || baseHttpResponse.getMore().getPage() == null)) {
                    // next is stored on a first load or a request that is not more. previous is
                    // stored when it is still unset or on a more request, so each direction keeps
                    // its own cursor.
                    if (this.adapter.nextPageUrl == null || !this.isMore) {
                        this.adapter.nextPageUrl = baseHttpResponse.getMore().getPage().getNext();
                    }
                    if (this.adapter.meNextUrl == null || this.isMore) {
                        this.adapter.meNextUrl = baseHttpResponse.getMore().getPage().getPrevious();
                    }
                }
                this.adapter.callback.onRequest(this.adapter.apiManager);
                this.adapter.notifyCallbackState();
            }
        } finally {
            // Runs on every path, including early exits and exceptions, so the field never holds a
            // finished request.
            this.adapter.request = null;
        }
    }

    @Override
    public void onError(String str) {
        // On error, paging is stopped and the request slot is cleared too.
        this.adapter.cancelPaging();
        this.adapter.request = null;
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String str) {
        return ResponseHandlers.dispatchFailure(this, str);
    }

    @Override
    public boolean handleSuccess(String str) {
        return ResponseHandlers.dispatchSuccess(this, str);
    }
}
