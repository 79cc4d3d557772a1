package com.brabevex.wiki.ui.fragments;

/**
 * Runnable that LoginFragment.bindViews posts to give the email field focus.
 */
class FocusRunnable implements Runnable {

	final LoginFragment fragment;

	FocusRunnable(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void run() {
		fragment.emailField.requestFocus();
	}
}
