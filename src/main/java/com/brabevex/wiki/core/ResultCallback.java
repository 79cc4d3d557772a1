/*
 * Void callback for NavBaseActivity: onFinish, onStart2 and onMessage each hand this callback to a
 * CallbackHelper method, while onError and onSuccess do nothing.
 */
package com.brabevex.wiki.core;

import app.callback.Callback;
import app.callback.CallbackHelper;

class ResultCallback implements Callback<Void> {
	final NavBaseActivity activity;

	ResultCallback(NavBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String msg) {
	}

	@Override
	public void onFinish() {
		CallbackHelper.startCallback(this);
	}

	@Override
	public void onMessage(String msg) {
		CallbackHelper.finishCallbackWith(this, msg);
	}

	@Override
	public void onStart2() {
		CallbackHelper.finishCallback(this);
	}

	@Override
	public void onSuccess(Void result) {
	}
}
