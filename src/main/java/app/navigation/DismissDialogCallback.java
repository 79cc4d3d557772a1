/*
 * Handles a response that carries no data by closing the given progress dialog and reporting the
 * outcome with a toast. A server message flagged for printing is logged and shown, and a transport
 * error shows a generic failure string. The head and handleX methods pass straight through to
 * ResponseHandlers.
 */
package app.navigation;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import logging.core.Logger;
import thumb.url.AppUtils;

final class DismissDialogCallback implements ResponseHandler<Void, Void> {
    final WokBaseActivity activity;
    final ProgressDialog progressDialog;

    DismissDialogCallback(WokBaseActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // The dialog is dismissed before the response is inspected, so it closes even when there
        // is nothing to show.
        DialogHelper.dismissProgressDialog(activity, progressDialog);
        // A null response or head, or a message not flagged for printing, ends with the dialog
        // closed and no toast.
        if(response !=null && response.getHead()!=null && response.getHead().isPrint()) {
            Logger.log(response.getHead().getMessage());
            AppUtils.makeStyledToast(activity, response.getHead().getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(String errMsg) {
        // The error text is not shown; the user sees a fixed string resource instead.
        DialogHelper.dismissProgressDialog(activity, progressDialog);
        AppUtils.makeStyledToast(activity, com.brabevex.wiki.R.string.something_goes_wrong, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String jsonStr) {
        return ResponseHandlers.dispatchFailure(this, jsonStr);
    }

    @Override
    public boolean handleSuccess(String jsonStr) {
        return ResponseHandlers.dispatchSuccess(this, jsonStr);
    }
}
