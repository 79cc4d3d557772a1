/*
 * Click listener that opens the user's own profile from the given quiz activity when the view is
 * tapped.
 */
package com.brabevex.wiki.ui.quiz;

import android.view.View;

import app.navigation.AccountUtils;

class ExitClickListener implements View.OnClickListener {
	final TakeQuizActivity activity;

	ExitClickListener(TakeQuizActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AccountUtils.openOwnProfile(activity);
	}
}
