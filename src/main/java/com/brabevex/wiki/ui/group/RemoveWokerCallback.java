/*
 * Handles the GROUP_DELETE reply for AddWokersFragment.removeTagFromQuestion by removing the given
 * item from the fragment's selection. Head, error, cancel, failure and success go to the shared
 * ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.group;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class RemoveWokerCallback implements ResponseHandler<Void , Void>{

	final NamedItem worker;
	final AddWokersFragment fragment;

	RemoveWokerCallback(AddWokersFragment fragment, NamedItem worker) {
		this.fragment = fragment;
		this.worker = worker;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}
	
	@Override
	public void onResponse(
			BaseHttpResponse<Void , Void> response) {
		// The response body is not inspected; any delivered response removes the item.
		fragment.removeSelectedTag(worker);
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
	public boolean handleFailure(String network_msg) {
		return ResponseHandlers.dispatchFailure(this, network_msg);
	}

	@Override
	public boolean handleSuccess(String message) {
		return ResponseHandlers.dispatchSuccess(this, message);
	}
}
