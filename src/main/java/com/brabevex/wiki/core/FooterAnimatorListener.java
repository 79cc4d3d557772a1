/*
 * Footer animation listener. When showing, the grid appears at the start and the mock at the end;
 * when hiding, the mock disappears at the start and the grid at the end. Either way the grid stays
 * visible for the whole animation.
 */
package com.brabevex.wiki.core;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

import com.brabevex.wiki.R;

class FooterAnimatorListener extends AnimatorAdapter {

	final boolean showFooter;
	final NavBaseActivity activity;

	FooterAnimatorListener(NavBaseActivity activity, boolean showFooter) {
		this.activity = activity;
		this.showFooter = showFooter;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!showFooter) {
			activity.footerGrid.setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.footer_mock).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (showFooter) {
			activity.footerGrid.setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.footer_mock).setVisibility(View.GONE);
		}

	}
}
