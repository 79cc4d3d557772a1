/*
 * Handles the response to a paged booklet list request for a BookletAdapter, reading and updating
 * that adapter's nextPageUrl and presenter. A null nextPageUrl is treated as the first page, so
 * data replaces the list, while later pages are appended. Head, cancel, failure and success events
 * go to ResponseHandlers, and an error shows the presenter's empty state.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.realm.Booklet;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class BookletListCallback implements ResponseHandler<List<Booklet>, More> {
	final BookletAdapter owner;

	BookletListCallback(BookletAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<List<Booklet>, More> response) {
		if (response.isDoneData()) {
			if (owner.nextPageUrl == null) {
				owner.setBooklets(response.getData());
			} else {
				owner.appendBooklets(response.getData());
			}
		} else if (response.isDoneNoBody()) {
			if (owner.nextPageUrl == null) {
				owner.clearBooklets();
				owner.presenter.showEmptyState();
			} else {
				owner.presenter.hideEmptyState();
			}
		}

		owner.presenter.showEmptyState();
		// Only a response that carries More with a page object updates nextPageUrl. Otherwise the
		// old URL is kept for the next call.
		if (response.getMore() != null && response.getMore().getPage() != null)
			owner.nextPageUrl = response.getMore().getPage().getNext();

		if (owner.nextPageUrl == null) owner.presenter.hideEmptyState();
	}

	@Override
	public void onError(String error) {
		if (owner.presenter != null) {
			owner.presenter.showEmptyState();
		}
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String reason) {
		return ResponseHandlers.dispatchFailure(this, reason);
	}

	@Override
	public boolean handleSuccess(String message) {
		return ResponseHandlers.dispatchSuccess(this, message);
	}
}
