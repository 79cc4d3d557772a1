/*
 * On click, registers the activity's keyboard listener, then opens preferences 150 ms later
 * through a DelayedRunnable posted on the drawer layout.
 */
package com.brabevex.wiki.core;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {
	final NavBaseActivity activity;

	DelayedClickListener(NavBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registerKeyboardListener();
		activity.drawerLayout.postDelayed(new DelayedRunnable(this), 150L);
	}
}
