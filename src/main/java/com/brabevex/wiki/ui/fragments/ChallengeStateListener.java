/*
 * On long click, shows the challenge chooser dialog for the host fragment's current tag and then
 * adjusts its buttons. The invite button is hidden unless the logged-in user passes isSuperWOKer.
 * The challenge and flip buttons each get a view tag and a green or grey background, chosen from
 * the current tag's fields.
 */
package com.brabevex.wiki.ui.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;

import app.callback.NamedItem;
import app.navigation.AccountUtils;
import app.navigation.QuizNavigator;

class ChallengeStateListener implements View.OnLongClickListener {

	final TagArticleFragment host;

	ChallengeStateListener(TagArticleFragment fragment) {
		host = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog dialog = QuizNavigator.showChallengeChooser((BaseFragment) host, (NamedItem) host.currentTag);
		// The dialog is shown before the lookups below because an AlertDialog's content views can
		// only be found after it has been shown; called earlier, findViewById would return null.
		dialog.show();
		if (!AccountUtils.getLoggedInUser().isSuperWOKer()) {
			dialog.findViewById(R.id.invite_btn).setVisibility(View.GONE);
		}

		// A null currentTag takes the grey branch with a false tag, just like a getAch() value
		// other than 1, so a missing tag and an unachieved one look the same.
		if (host.currentTag != null && host.currentTag.getAch() == 1) {
			dialog.findViewById(R.id.challenge_btn).setTag(Boolean.valueOf(true));
			dialog.findViewById(R.id.challenge_btn).setBackgroundResource(R.drawable.bg_green);
		} else {
			dialog.findViewById(R.id.challenge_btn).setTag(Boolean.valueOf(false));
			dialog.findViewById(R.id.challenge_btn).setBackgroundResource(R.drawable.bg_grey);
		}

		if (host.currentTag != null && host.currentTag.getQuestionWithImage() != 0) {
			dialog.findViewById(R.id.flip_btn_id).setTag(host.currentTag);
			dialog.findViewById(R.id.flip_btn_id).setBackgroundResource(R.drawable.border_green_wf);
		} else {
			dialog.findViewById(R.id.flip_btn_id).setTag(null);
			dialog.findViewById(R.id.flip_btn_id).setBackgroundResource(R.drawable.border_grey);
		}
		// Returning false leaves the long click unconsumed, so Android may still deliver a normal
		// click when the finger lifts.
		return false;
	}
}
