/*
 * Listener for the error dialog in QuestionFragment.bindQuestion. It finishes the host activity
 * whatever button index is passed.
 */
package com.brabevex.wiki.ui.quiz;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
	final QuestionFragment fragment;

	RetryDialogClickListener(QuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.finishActivity();
	}
}
