/*
 * Turns off study mode on TagArticleFragment when its web view scrolls, while OwnerRefreshDialog
 * turns it back on with an upward swipe. A pull from the bottom is only logged.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.wiki.widget.ObservableWebView;

import logging.core.Logger;

class ScrollCallback implements ObservableWebView.OnScrollChangedCallback {

	final TagArticleFragment owner;

	ScrollCallback(TagArticleFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onScrolled() {
		if (owner.studyMode) {
			owner.setStudyMode(false);
		}
	}

	@Override
	public void onPullFromBottom() {
		Logger.debug("onPullFromBottom");
	}
}
