/*
 * Receives the index picked in the creators sort dialog and applies it through setSort, which also
 * reloads the list. The remaining callback events are passed on to CallbackHelper together with
 * this callback.
 */
package com.brabevex.wiki.wokquiz;

import app.callback.Callback;
import app.callback.CallbackHelper;

class SortChoiceCallback implements Callback<Integer> {
  final RecentActivityFragment activity;

  SortChoiceCallback(final RecentActivityFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(Integer data) {
    activity.setSort(data);
  }

  @Override
  public void onError(String error) {
    CallbackHelper.startCallbackWith(this, error);
  }

  @Override
  public void onMessage(String error) {
    CallbackHelper.finishCallbackWith(this, error);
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
