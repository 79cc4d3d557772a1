/*
 * Handles a response with no payload. The progress dialog is dismissed first; then a success
 * toasts the head message and a failure shows the activity's error. On a transport error it
 * dismisses the dialog and toasts the given message.
 */
package com.brabevex.wiki.ui.challenge2;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.ResponseHandler;
import thumb.url.AppUtils;

class ProgressDialogCallback implements ResponseHandler<Void, Void> {

  final CIActivity activity;
  final ProgressDialog dialog;

  ProgressDialogCallback(CIActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onResponse(BaseHttpResponse<Void, Void> response) {
    DialogHelper.dismissProgressDialog(activity, dialog);
    if (response.isSuccess()) {
      AppUtils.makeStyledToast(activity, response.getHead().getMessage(),
          1);
    }else{
      activity.showError();
    }
  }

  @Override public void onError(String message) {
    DialogHelper.dismissProgressDialog(activity, dialog);
    AppUtils.makeStyledToast(activity, message,
        1);
  }
}
