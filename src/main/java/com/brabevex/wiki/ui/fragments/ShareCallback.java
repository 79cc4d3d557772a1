/*
 * Reports the Facebook share result for InviteSharingAction. Success shows a 'shared successfully'
 * toast and error shows the error text as a toast; both dismiss the share dialog. Message, start
 * and finish events are handed to CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.brabevex.wiki.R;

import app.callback.Callback;
import app.callback.CallbackHelper;
import thumb.url.AppUtils;

class ShareCallback implements Callback {
	final InviteSharingAction action;
	final AlertDialog dialog;

	ShareCallback(InviteSharingAction action, AlertDialog dialog) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast to String, but showSuccess shows a fixed resource text rather than
		// it.
		showSuccess((String) result);
	}

	@Override
	public void onError(String error) {
		dialog.dismiss();
		AppUtils.makeStyledToast(action.host.activity, error, Toast.LENGTH_SHORT);
	}

	@Override
	public void onMessage(String message) {
		CallbackHelper.finishCallbackWith(this, message);
	}

	public void showSuccess(String message) {
		AppUtils.makeStyledToast(action.host.activity, R.string.shared_successfully, Toast.LENGTH_SHORT);
		dialog.dismiss();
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
