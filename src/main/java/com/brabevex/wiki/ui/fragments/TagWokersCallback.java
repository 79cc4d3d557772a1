/*
 * Applies a page of wokers loaded by TagWokersFragment.loadWokers to the fragment's adapter and
 * paging state. nextPageUrl tells the cases apart. When it is null the reply is the first page: it
 * replaces the list, sets the plus-wokers button and schedules pageLoader after 500 ms. Otherwise
 * the page is appended and the search box shown. The reply's next link then becomes nextPageUrl,
 * and once that is null the refresh layout allows only top pulls. The finally block refreshes the
 * quiz buttons from the adapter's list on every path.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.AccountUtils;

import java.util.List;

class TagWokersCallback
		implements ResponseHandler<List<TagWOKer>, More> {
	final TagWokersFragment fragment;

	TagWokersCallback(TagWokersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<List<TagWOKer>, More> response) {
		try {
			// A status below 1 counts as no data. Status 0 disables pull-to-refresh and, on a
			// first page, empties the list. A null response only stops loading.
			if (response == null || response.getHead().getStatus() < 1) {
				if (response != null && response.getHead().getStatus() == 0) {
					if (fragment.refreshLayout != null) {
						fragment.refreshLayout.setEnabled(false);
					}
					if (fragment.nextPageUrl == null) {
						fragment.clearAdapter();
					}
				}
				fragment.setLoading(false);
				return;
			}

			List<TagWOKer> wokers = response.getData();
			if (fragment.nextPageUrl == null) {
				// hide the button when there is no woker besides the logged-in user
				if (wokers == null || wokers.isEmpty() || (wokers.size() == 1 && wokers.get(0).getId() == AccountUtils.getLoggedInUser().getId())) {
					fragment.plusWokersButton.setVisibility(View.GONE);
				}
				else {
					fragment.plusWokersButton.setVisibility(View.VISIBLE);
				}
				fragment.adapter.setTags(wokers);
				fragment.handler.postDelayed(fragment.pageLoader, 500);
			}
			else {
				fragment.searchBox.setVisibility(View.VISIBLE);
				fragment.adapter.appendTags(wokers);
			}

			// Without a page object in More, nextPageUrl keeps its previous value.
			if (response.getMore().getPage() != null) {
				fragment.nextPageUrl = response.getMore().getPage().getNext();
			}

			// if no more
			if (fragment.nextPageUrl == null && fragment.refreshLayout != null) {
				fragment.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
			}
			fragment.setLoading(false);
		}
		finally {
			fragment.updateQuizButtons(fragment.adapter.getTags());
		}
	}

	@Override
	public void onError(String error) {
		ResponseHandlers.dispatchError(this, error);
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String msg) {
		return ResponseHandlers.dispatchFailure(this, msg);
	}

	@Override
	public boolean handleSuccess(String msg) {
		return ResponseHandlers.dispatchSuccess(this, msg);
	}
}
