/*
 * Callbacks for an animation that shows or hides TagUsersFragment's search box. When hiding, the
 * end step restores full alpha, hides the box, shows the logo and closes the keyboard. When
 * showing, the start step makes the box visible and hides the logo.
 */
package com.brabevex.wiki.ui.fragments;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;
import thumb.url.AppUtils;

class VisibilityAnimatorListener extends AnimatorAdapter {
	final TagUsersFragment owner;
	final boolean isGone;

	VisibilityAnimatorListener(TagUsersFragment tagUsersFragment, boolean toGone) {
		owner = tagUsersFragment;
		isGone = toGone;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (isGone) {
			owner.searchBox.setAlpha(1.f);
			owner.searchBox.setVisibility(View.GONE);
			owner.searchLogo.setVisibility(View.VISIBLE);
			AppUtils.hideKeyboard(owner.activity);
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (!isGone) {
			owner.searchBox.setVisibility(View.VISIBLE);
			owner.searchLogo.setVisibility(View.GONE);
		}
	}
}
