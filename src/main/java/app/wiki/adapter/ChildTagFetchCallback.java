/*
 * Receives one page of child tags for a conversation group and merges it into the
 * ConversationTagAdapter's data provider. The AtomicInteger counts pages received for that group.
 * When the server reports status 0 with no data, the counter is set to -1, the holder's load-more
 * button is hidden and its separator line is shown. Head, error, cancel, failure and success
 * events go to ResponseHandlers.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class ChildTagFetchCallback implements ResponseHandler<List<WikiTag>, Void> {
    final ConversationTagAdapter owner;
    final int position;
    final AtomicInteger counter;
    final ConversationTagAdapter.MyChildViewHolder holder;


    ChildTagFetchCallback(final ConversationTagAdapter owner, final int position, final AtomicInteger atomicInteger, final ConversationTagAdapter.MyChildViewHolder holder) {
        this.owner = owner;
        this.position = position;
        counter = atomicInteger;
        this.holder = holder;
    }


    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }


    @Override
    public void onResponse(final BaseHttpResponse<List<WikiTag>, Void> response) {
        // Data takes priority over status: a response with a body is added whatever its head
        // status. Only a response without data is checked for status 0.
        if (response != null && response.getData() != null) {
            owner.getDataProvider().addChildDataProvider(position, response.getData());
            counter.incrementAndGet();
            // Rebinds every row so the newly added child items are drawn.
            owner.notifyDataSetChanged();
        } else if (response != null && response.getHead().getStatus() == 0) {
            // -1 marks the group as having no more pages; a response that has neither data nor
            // status 0 leaves the counter and the button as they were.
            counter.set(-1);
            holder.loadMoreButton.setVisibility(View.GONE);
            holder.separatorLine.setVisibility(View.VISIBLE);
        }
        // Loading is cleared after every response, including a null one, but only when the host
        // is a WokBaseActivity.
        if (owner.host instanceof WokBaseActivity) {
            ((WokBaseActivity) owner.host).setLoading(false);
        }
    }


    @Override
    public void onError(final String error) {
        ResponseHandlers.dispatchError(this, error);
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
