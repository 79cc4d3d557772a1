/*
 * Receives the outcome of AccountUtils.login for LoginFragment. Every result path closes the
 * progress dialog that the fragment opened. Errors appear as a toast for the first two failures
 * and as a message dialog from the third failure on. Server messages appear in a non-cancelable
 * dialog. The attempt counter lives on the fragment, which also passes it along with each login
 * request.
 */
package com.brabevex.wiki.ui.fragments;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;

import app.callback.CallbackHelper;
import app.callback.Callback;
import thumb.url.AppUtils;

/**
 * Callback for Login
 */
class LoginCallback implements Callback {

	final LoginFragment fragment;
	final ProgressDialog dialog;

	LoginCallback(LoginFragment loginFragment, ProgressDialog progressDialog) {
		fragment = loginFragment;
		dialog = progressDialog;
	}

	@Override
	public void onSuccess(Object data) {
		dismissProgress((String) data);
	}

	@Override
	public void onError(String error) {
		DialogHelper.dismissProgressDialog(fragment.activity, dialog);
		// A null error is treated as a plain wrong user or password case and does not increase
		// loginAttempts.
		if (error != null) {
			fragment.loginAttempts++;
			// The counter is incremented before this check, so failures 1 and 2 show a toast and
			// failure 3 switches to the dialog.
			if (fragment.loginAttempts > 2) {
				DialogHelper.showMessageDialog(fragment.activity, error);
			} else {
				AppUtils.makeStyledToast(fragment.activity, error, Toast.LENGTH_SHORT);
			}
		} else {
			AppUtils.makeStyledToast(fragment.activity,
					R.string.wrong_user_or_passwd, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onMessage(String message) {
		DialogHelper.dismissProgressDialog(fragment.activity, dialog);
		// The progress dialog is dismissed first so that the message dialog does not sit under it.
		DialogHelper.showMessageDialogCancelable(fragment.activity, message, false,
				null);
	}

	public void dismissProgress(String message) {
		DialogHelper.dismissProgressDialog(fragment.activity, dialog);
	}

	@Override
	public void onStart2() {
		CallbackHelper.finishCallback(this);
	}

	@Override
	public void onFinish() {
		CallbackHelper.startCallback(this);
	}
}
