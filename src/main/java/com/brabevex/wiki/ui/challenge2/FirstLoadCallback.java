/*
 * Handles the first friends load. On success it marks friends as loaded, parses the result with
 * the second flag true, then signals the wrapped callback with null. On error it shows a toast and
 * forwards the message.
 */
package com.brabevex.wiki.ui.challenge2;

import app.callback.Callback;
import thumb.url.AppUtils;

import org.json.JSONObject;

class FirstLoadCallback implements Callback<JSONObject> {

  final CIActivity activity;
  final Callback callback;

  FirstLoadCallback(CIActivity activity, Callback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override public void onError(String message) {
    AppUtils.makeStyledToast(activity, message, 0);
    callback.onError(message);
  }

  @Override public void onSuccess(JSONObject result) {
    this.activity.friendsLoaded = true;
    activity.parseFriends(result, true);
    callback.onSuccess(null);
  }
}
