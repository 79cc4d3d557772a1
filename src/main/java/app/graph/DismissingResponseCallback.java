/*
 * Handles the reply to a report request started from a ReportDialog. Both result paths end with
 * the progress dialog and the report dialog dismissed. They then report success or failure to the
 * task's callback and, when one is set, to its resultCallback. The head, cancel, failure and
 * success hooks are not handled here and go to ResponseHandlers with this handler. All fields are
 * fixed at construction, and the task supplies the dialog and both callbacks.
 */
package app.graph;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.model.AlertReason;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.callback.ActivityCallback;
import logging.core.Logger;
import app.resources.StringResources;

class DismissingResponseCallback implements ResponseHandler<Void, Void> {
    final ProgressDialog dialog;
    final ReportDialog task;
    final String successMessage;
    final ActivityCallback host;
    final AlertReason reason;

    DismissingResponseCallback(ReportDialog task, ProgressDialog dialog, String successMessage, ActivityCallback host, AlertReason reason) {
        this.task = task;
        this.dialog = dialog;
        this.successMessage = successMessage;
        this.host = host;
        this.reason = reason;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        this.dialog.dismiss();
        this.task.dialog.dismiss();

        // Only a null response or a head status of exactly -1 takes the failure path; every other
        // status value takes the success branch.
        if (response != null && response.getHead().getStatus() != -1) {
            this.task.callback.onSuccess();
            if (this.task.resultCallback != null) {
                // The message is the reason's localized text, with the success message appended
                // after one space when present; e.g. reason text "Reported" and successMessage
                // "ok" give "Reported ok".
                String prefix = this.successMessage == null ? this.host.getContext().getString(this.reason.getReasonText()) : this.host.getContext().getString(this.reason.getReasonText()) + " " + this.successMessage;
                ((Callback) this.task.resultCallback).onSuccess(prefix);
            }
            return;
        }
        // On failure the user sees a generic localized error, and resultCallback receives an empty
        // string rather than a specific error.
        this.task.callback.showError(this.host.getContext().getString(StringResources.something_goes_wrong));
        if (this.task.resultCallback != null) {
            this.task.resultCallback.onError("");
        }
    }

    @Override
    public void onError(String error) {
        // This path also closes both dialogs.
        this.dialog.dismiss();
        this.task.dialog.dismiss();
        // The raw error text is logged and then passed unchanged to both the task callback and
        // resultCallback.
        Logger.log(error, new Object[0]);
        this.task.callback.showError(error);
        if (this.task.resultCallback != null) {
            this.task.resultCallback.onError(error);
        }
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String error) {
        return ResponseHandlers.dispatchFailure(this, error);
    }

    @Override
    public boolean handleSuccess(String result) {
        return ResponseHandlers.dispatchSuccess(this, result);
    }
}
