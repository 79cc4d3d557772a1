/*
 * Applies each page of group members returned for loadWokers to the fragment's adapter and swipe
 * layout. It advances the shared pageCounter and switches the bottom swipe on or off by the head
 * status, then hides the header progress and the swipe spinner.
 */
package com.brabevex.wiki.ui.group;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;

import java.util.List;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class WokerListCallback implements ResponseHandler<List<UserBase> , Void>{

	final
	GroupUsersFragment fragment;

	WokerListCallback(GroupUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}
	
	@Override
	public void onResponse(
			BaseHttpResponse<List<UserBase> , Void> response) {
		// A status of 1 or more is a page with data; 0 switches the bottom swipe off; any other
		// value leaves it as it was.
		if (response != null && response.getHead().getStatus() >= 1) {
			// the first page replaces the list, later pages are appended
			if(fragment.pageCounter.getAndIncrement() == 1){
				fragment.adapter.replaceUsers(response.getData());
			}else{
				fragment.adapter.appendUsers(response.getData());
			}
			// A page with data allows the bottom swipe for the next one.
			fragment.refreshLayout.setEnabled(true);
		}else if(response != null && response.getHead().getStatus() == 0){
			fragment.refreshLayout.setEnabled(false);
		}
		fragment.setHeaderVisible(false);
		fragment.refreshLayout.setRefreshing(false);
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
