/*
 * Detaches a finished animation from the view it played on, so the view no longer holds that
 * animation once its end callback fires.
 */
package com.brabevex.wiki.ui.quiz;

import android.view.View;
import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class ClearAnimationOnEndListener extends AnimationListenerAdapter {
	final TakeQuizActivity activity;
	final View view;

	ClearAnimationOnEndListener(TakeQuizActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setAnimation(null);
	}
}
