package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.Booklet;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * Adds a fetched booklet to the adapter and always ends the presenter's loading state.
 */
class BookletResponseCallback implements ResponseHandler<Booklet, Void> {
    final BookletAdapter adapter;

    BookletResponseCallback(BookletAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Booklet, Void> resp) {
        // Only a successful response adds the booklet. showEmptyState, which ends loading, runs
        // on success, on an unsuccessful response and in onError, so loading is cleared either way.
        if (resp.isSuccess()) {
            adapter.addBooklet(resp.getData());
        }
        adapter.presenter.showEmptyState();
    }

    @Override
    public void onError(String error) {
        adapter.presenter.showEmptyState();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String data) {
        return ResponseHandlers.dispatchFailure(this, data);
    }

    @Override
    public boolean handleSuccess(String data) {
        return ResponseHandlers.dispatchSuccess(this, data);
    }
}
