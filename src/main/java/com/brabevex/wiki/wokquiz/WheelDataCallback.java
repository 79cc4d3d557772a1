/*
 * Applies one page of wheel items to an MQSCTextWheel and records the outcome. A null nextPageUrl
 * means the first page, so the items replace the wheel's list; otherwise they are appended. Both
 * success and error store a cache entry under the wheel's key for this refresh flag, turn off the
 * activity's loading state, flush pendingItem and notify the callback. Only success also updates
 * paging.
 */
package com.brabevex.wiki.wokquiz;

import com.szugyi.circlemenu.view.b_2;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.core.WokBaseActivity;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class WheelDataCallback implements ResponseHandler<List<b_2>, More>{
    final MQSCTextWheel wheel;
    /**
     * Chooses the cache key and is passed to updatePaging.
     */
    final boolean refresh;

    WheelDataCallback(MQSCTextWheel wheel, boolean refresh) {
        this.wheel = wheel;
        this.refresh = refresh;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<b_2>, More> response) {
        if(response != null) {
            if(response.getData() != null) {
                // nextPageUrl still holds its value from before this response, because
                // updatePaging runs only after the items are applied.
                if(this.wheel.nextPageUrl == null) {
                    this.wheel.setItems(response.getData());
                } else {
                    this.wheel.appendItems(response.getData());
                }
            } else if(this.wheel.nextPageUrl == null) {
                // A first page with no data empties the wheel; a later page with no data keeps the
                // items already shown.
                this.wheel.clearItems();
            }
        }

        // The response is cached even when it or its data is null, and the error path caches null
        // under the same key.
        this.wheel.responseCache.put(this.wheel.buildCacheKey(this.refresh), response);
        // Paging is updated from this response before the loading flag is cleared on the activity.
        // That step requires the wheel's context to be a WokBaseActivity.
        this.wheel.updatePaging(response, this.refresh);
        ((WokBaseActivity)this.wheel.getContext()).setLoading(false);
        // Selects an item queued while this load ran. onLoaded fires on both success and error.
        if(this.wheel.pendingItem != null) {
            // pendingItem is cleared right after being passed to a, so it is handed over only
            // once.
            this.wheel.a(this.wheel.pendingItem);
            this.wheel.pendingItem = null;
        }

        if(this.wheel.callback != null) {
            this.wheel.callback.onLoaded();
        }

    }

    @Override
    public void onError(String message) {
        // On a first-page error the wheel is emptied, while a failed later page keeps the items
        // loaded so far. Paging is not updated here, so nextPageUrl keeps its old value.
        if(this.wheel.nextPageUrl == null) {
            this.wheel.clearItems();
        }

        this.wheel.responseCache.put(this.wheel.buildCacheKey(this.refresh), null);
        ((WokBaseActivity)this.wheel.getContext()).setLoading(false);
        if(this.wheel.pendingItem != null) {
            this.wheel.a(this.wheel.pendingItem);
            this.wheel.pendingItem = null;
        }

        if(this.wheel.callback != null) {
            this.wheel.callback.onLoaded();
        }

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
