/*
 * Handles the second friends load. Success records that friends were requested, parses with the
 * second flag false and signals the wrapped callback with null. Errors show a toast and are
 * forwarded.
 */
package com.brabevex.wiki.ui.challenge2;

import app.callback.Callback;
import thumb.url.AppUtils;

import org.json.JSONObject;

class SecondLoadCallback implements Callback<JSONObject> {

  final CIActivity activity;
  final Callback callback;

  SecondLoadCallback(CIActivity activity, Callback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override public void onError(String message) {
    AppUtils.makeStyledToast(activity, message, 0);
    callback.onError(message);
  }

  @Override public void onSuccess(JSONObject result) {
    // Once this is set, later ReloadCallback parses pass false as the second flag.
    this.activity.friendsRequested = true;
    activity.parseFriends(result, false);
    callback.onSuccess(null);
  }
}
