/*
 * Dismisses the progress dialog, then gives feedback only while the activity is not finishing. It
 * toasts the head message, or shows the activity's error when the response or its head is null.
 */
package com.brabevex.wiki.ui.challenge2;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.ResponseHandler;
import thumb.url.AppUtils;

class ProgressDialogResultCallback implements ResponseHandler<Void, Void> {

  final CIActivity activity;
  final ProgressDialog dialog;

  ProgressDialogResultCallback(CIActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onResponse(BaseHttpResponse<Void, Void> response) {
    DialogHelper.dismissProgressDialog(activity, dialog);
    // Once the activity is finishing, no feedback is shown, but the dialog has still been
    // dismissed.
    if (!activity.isFinishing()) {
      if (response == null || response.getHead() == null) {
        activity.showError();
      } else {
        AppUtils.makeStyledToast(activity, response.getHead().getMessage(),
            1);
      }
    }
  }

}
