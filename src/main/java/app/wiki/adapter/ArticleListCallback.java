/*
 * Handles the paged response for a booklet's article list, feeding each page both to the
 * WikiSetItem view and to the WikiArticleAdapter. The adapter's nextPageUrl acts as the shared
 * cursor: if it is null before the response, the lists are filled afresh; otherwise the page is
 * appended. Once no next page remains, the host callback hides its loading indicator. The
 * requester's loading flag is cleared on every response and error so another page can be
 * requested. Head, cancel, failure and success events are passed to ResponseHandlers unchanged.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.wikiset.WikiSetItem;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ArticleListCallback implements ResponseHandler<List<WikiTag>, More> {
    final WikiSetItem view;
    final BookletAdapter.WikiArticleAdapter adapter;


    ArticleListCallback(final BookletAdapter.WikiArticleAdapter adapter, final WikiSetItem wikiSet) {
        this.adapter = adapter;
        view = wikiSet;
    }


    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }


    @Override
    public void onResponse(final BaseHttpResponse<List<WikiTag>, More> response) {
        // Captured before the cursor is overwritten below; after that update nextPageUrl already
        // points at the following page, so testing it later would treat the first page as a later
        // one.
        final boolean isFirstPage = (adapter.nextPageUrl == null);
        if (response.getMore() != null && response.getMore().getPage() != null) {
            adapter.nextPageUrl = response.getMore().getPage().getNext();
            view.setNextPage(adapter.nextPageUrl);
        }
        if (response.isDoneData()) {
            if (isFirstPage) {
                view.setWikiList(response.getData());
                adapter.setWikis(response.getData());
            } else {
                adapter.appendWikis(response.getData());
                view.addWikis(response.getData());
            }
        }
        // An empty body with no further page clears the adapter's list; the check runs after the
        // cursor update, so it sees the cursor this response left behind.
        if (response.isDoneNoBody() && adapter.nextPageUrl == null) {
            adapter.clearWikis();
        }
        if (adapter.nextPageUrl == null) {
            adapter.callback.hideLoading();
        }
        adapter.callback.getRequester().setLoading(false);
    }


    @Override
    public void onError(final String error) {
        adapter.callback.getRequester().setLoading(false);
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
