package com.brabevex.wiki.ui.fragments;

/**
 * Runnable that calls showHeader on its ScoreboardFragment, so the call can be posted to run
 * later.
 */
class DelayedRefreshRunnable implements Runnable {

	final ScoreboardFragment owner;

	DelayedRefreshRunnable(ScoreboardFragment currentSelector) {
		owner = currentSelector;
	}

	@Override
	public void run() {
		owner.showHeader();
	}
}
