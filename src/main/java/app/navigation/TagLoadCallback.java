/*
 * Receives a fetched WikiTag and on success starts challenge loading for it, closing the progress
 * dialog that was shown while the request ran. Head, cancel, failure and success messages go to
 * the shared ResponseHandlers dispatch.
 */
package app.navigation;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

final class TagLoadCallback implements ResponseHandler<WikiTag, Void> {
    final WokBaseActivity activity;
    final ProgressDialog progressDialog;

    TagLoadCallback(WokBaseActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        try {
            // A null response or a head status of 0 or less shows the activity's error instead of
            // starting the challenge.
            if (response == null || response.getHead().getStatus() < 1) {
                activity.showError();
                return;
            }
            WikiTag tag = response.getData();
            QuizNavigator.startChallengeLoading(activity, tag);
        } finally {
            DialogHelper.dismissProgressDialog(activity, progressDialog);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // On a transport error only the dialog is closed; no error is shown here, unlike the
        // status check in onResponse.
        DialogHelper.dismissProgressDialog(activity, progressDialog);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
