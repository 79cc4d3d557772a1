/*
 * Applies the tag request result to TagArticleFragment. On a status of 1 or more, it stores the
 * tag, refreshes the tag views, loads its content and, when autoOpenDrawer was set, opens the
 * drawer. A null response, a status below 1 or any exception on the way is reported to the
 * activity as a failure. Every path ends by clearing loading and, when present, resetting
 * shakeTriggered to false.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * Response callback for the tag request.
 */
class TagResponseCallback implements ResponseHandler<WikiTag, Void> {

	final TagArticleFragment owner;
	/**
	 * Holds the autoOpenDrawer constructor argument: when true, the drawer opens after a
	 * successful load.
	 */
	final boolean refresh;

	TagResponseCallback(TagArticleFragment fragment, boolean autoOpenDrawer) {
		owner = fragment;
		refresh = autoOpenDrawer;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
		try {
			if (response == null || response.getHead().getStatus() < 1) {
				owner.activity.onHandleFailure();
			} else {
				owner.currentTag = response.getData();
				// loading is set before loadCurrentTag runs, and WikiWebViewClient.onPageStarted
				// sets it back to false once the page begins.
				owner.loading = true;
				owner.updateTagUi();
				owner.loadCurrentTag();
				if (refresh) {
					owner.openDrawer();
				}
			}
		} catch (Exception ignored) {
			owner.activity.onHandleFailure();
		} finally {
			owner.setLoading(false);
			if (owner.shakeTriggered != null) {
				owner.shakeTriggered.set(false);
			}
		}
	}

	@Override
	public void onError(String error) {
		// An error path has no response to apply, so it only performs the same cleanup as the
		// finally block above.
		owner.setLoading(false);
		if (owner.shakeTriggered != null) {
			owner.shakeTriggered.set(false);
		}
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String error) {
		return ResponseHandlers.dispatchFailure(this, error);
	}

	@Override
	public boolean handleSuccess(String status) {
		return ResponseHandlers.dispatchSuccess(this, status);
	}
}
