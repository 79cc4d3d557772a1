package com.brabevex.wiki.ui.fragments;

/**
 * Runnable that calls hideHeader on its ScoreboardFragment, so the call can be posted to run
 * later.
 */
class DelayedCallRunnable implements Runnable {

	final ScoreboardFragment owner;

	DelayedCallRunnable(ScoreboardFragment scoreboardFragment) {
		owner = scoreboardFragment;
	}

	@Override
	public void run() {
		owner.hideHeader();
	}
}
