/*
 * Receives each page of awards for AwardsAdapter, fills its list and drives the paging chain; the
 * remaining handler methods pass straight to ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.Award;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class AwardsPageCallback implements ResponseHandler<List<Award>, More> {
    final AwardsAdapter adapter;

    AwardsPageCallback(AwardsAdapter awardsAdapter) {
        this.adapter = awardsAdapter;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<Award>, More> baseHttpResponse) {
        // A null response or null data leaves the list unchanged.
        if (!(baseHttpResponse == null || baseHttpResponse.getData() == null)) {
            // nextPageUrl is still null only for the first page, so the list is cleared once per
            // load and later pages are appended. Example: three pages of 20 end with 60 awards,
            // with the clear done only before the first 20.
            if (this.adapter.nextPageUrl == null) {
                this.adapter.awards.clear();
            }
            this.adapter.awards.addAll(baseHttpResponse.getData());
            // The chain stops when more, page or next is missing. Otherwise the next URL is stored
            // and loadAwards fetches that page.
            if (baseHttpResponse.getMore() == null || baseHttpResponse.getMore().getPage() == null || baseHttpResponse.getMore().getPage().getNext() == null) {
                this.adapter.onLoadFinished();
            } else {
                this.adapter.nextPageUrl = baseHttpResponse.getMore().getPage().getNext();
                this.adapter.loadAwards();
            }
        }
        this.adapter.callback.showEmptyState();
    }

    @Override
    public void onError(String str) {
        // Only the activity's loading indicator is turned off here; the adapter's loading flag
        // keeps its value.
        this.adapter.activity.setLoading(false);
        this.adapter.callback.showEmptyState();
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
