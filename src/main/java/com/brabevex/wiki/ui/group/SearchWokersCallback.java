/*
 * Delivers search results requested by AddWokersFragment.startSearch to the fragment's inherited
 * onSearchResponse, as FriendsCallback does for the friend list. An error resets the search paging
 * instead of going to the shared dispatcher; head, cancel, failure and success go to
 * ResponseHandlers.
 */
package com.brabevex.wiki.ui.group;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;

import java.util.List;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class SearchWokersCallback implements ResponseHandler<List<NamedItem>, More>{

	final AddWokersFragment fragment;

	SearchWokersCallback(AddWokersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}
	
	@Override
	public void onResponse(
			BaseHttpResponse<List<NamedItem>, More> response) {
		fragment.onSearchResponse(response);
	}

	@Override
	public void onError(String error) {
		fragment.resetSearchPaging();
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String network_msg) {
		return ResponseHandlers.dispatchFailure(this, network_msg);
	}

	@Override
	public boolean handleSuccess(String message) {
		return ResponseHandlers.dispatchSuccess(this, message);
	}

}
