/*
 * Handles the reply to a quiz request that carries no data payload. Cancel, failure, success and
 * head events go straight to the shared ResponseHandlers dispatchers. Error and response events
 * show an error when needed and, if the activity's finished flag is set, move on through
 * createFragmentIntent.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class CompletionResponseCallback implements ResponseHandler<Void, Void> {
	final TakeQuizActivity activity;

	CompletionResponseCallback(TakeQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String m) {
		return ResponseHandlers.dispatchFailure(this, m);
	}

	@Override
	public boolean handleSuccess(String m) {
		return ResponseHandlers.dispatchSuccess(this, m);
	}

	@Override
	public void onError(String e) {
		activity.showError();
		if (activity.finished) {
			activity.createFragmentIntent();
		}
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<Void, Void> response) {
		// A null reply counts as a failure, the same as one whose isSuccess is false. Either way
		// the finished check below still runs, so the next screen opens even after an error.
		if (response == null || !response.isSuccess()) {
			activity.showError();
		}
		if (activity.finished) {
			activity.createFragmentIntent();
		}
	}
}
