/*
 * Handles a friends reload. Success parses the result with the second flag true only while friends
 * have not yet been requested, then signals the wrapped callback with null. Errors show a toast
 * and are forwarded.
 */
package com.brabevex.wiki.ui.challenge2;

import app.callback.Callback;
import thumb.url.AppUtils;

import org.json.JSONObject;

class ReloadCallback implements Callback<JSONObject> {

  final CIActivity activity;
  final Callback callback;

  ReloadCallback(CIActivity activity, Callback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override public void onError(String message) {
    AppUtils.makeStyledToast(activity, message, 0);
    callback.onError(message);
  }

  @Override public void onSuccess(JSONObject result) {
    activity.parseFriends(result, !activity.friendsRequested);
    callback.onSuccess(null);
  }
}
