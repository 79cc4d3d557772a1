/*
 * Passes a loaded WikiTag, together with the name it was requested by, to
 * TagArticleFragment.setTagFrom. Errors and lifecycle events go to CallbackHelper, and only a
 * successful load reaches the fragment.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.wiki.realm.WikiTag;

import app.callback.CallbackHelper;
import app.callback.Callback;

class TagCallback implements Callback<WikiTag> {

	final TagArticleFragment owner;
	final String tagName;

	TagCallback(TagArticleFragment fragment, String name) {
		owner = fragment;
		tagName = name;
	}

	@Override
	public void onSuccess(WikiTag model) {
		// The requested name travels with the result, so the fragment receives both the tag and
		// the name it was asked for.
		owner.setTagFrom(model, tagName);
	}

	@Override
	public void onError(String error) {
		CallbackHelper.startCallbackWith(this, error);
	}

	@Override
	public void onMessage(String message) {
		CallbackHelper.finishCallbackWith(this, message);
	}

	@Override
	public void onStart2() {
		CallbackHelper.finishCallback(this);
	}

	@Override
	public void onFinish() {
		CallbackHelper.startCallback(this);
	}
}
