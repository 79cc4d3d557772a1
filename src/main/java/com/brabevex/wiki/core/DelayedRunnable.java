/*
 * Posted by DelayedClickListener; when it runs, it opens the activity's preferences.
 */
package com.brabevex.wiki.core;

class DelayedRunnable implements Runnable {
	final DelayedClickListener listener;

	DelayedRunnable(DelayedClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.openPreferences();
	}
}
