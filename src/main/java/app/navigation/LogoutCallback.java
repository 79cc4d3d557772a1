/*
 * Callback whose success calls QuestionManager.showCq4Dialog on the stored activity; errors,
 * messages, start and finish are forwarded to CallbackHelper.
 */
package app.navigation;

import com.brabevex.wiki.core.WokBaseActivity;

import app.callback.Callback;
import app.callback.CallbackHelper;

final class LogoutCallback implements Callback<Void> {

  final WokBaseActivity activity;

  LogoutCallback(WokBaseActivity activity1) {
    this.activity = activity1;
  }

  @Override
  public void onError(String error) {
    CallbackHelper.startCallbackWith(this, error);
  }

  @Override
  public void onSuccess(Void response) {
    QuestionManager.showCq4Dialog(activity);
  }

  @Override
  public void onMessage(String message) {
    CallbackHelper.finishCallbackWith(this, message);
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
