/*
 * Handles the server reply to a manual quiz request. A done reply with no body means the name is
 * taken, so an alert is shown. A done reply with data takes its name from the trimmed text field
 * and is passed to the optional callback. The progress dialog is dismissed on every response and
 * on every error.
 */
package app.navigation;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

final class ManualQuizCallback implements ResponseHandler<ManualQuiz, Void> {
    final WokBaseActivity activity;
    final EditText nameField;
    final Callback callback;
    final ProgressDialog progressDialog;

    ManualQuizCallback(WokBaseActivity activity, EditText text
            , Callback callback, ProgressDialog dialog) {
        this.activity = activity;
        nameField = text;
        this.callback = callback;
        progressDialog = dialog;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<ManualQuiz, Void> response) {
        try {
            // Replies that match neither branch only dismiss the dialog.
            if (response.isDoneNoBody()) {
                DialogHelper.showSimpleAlert(activity, R.string.quiz_name_already_exists);
            } else if (response.isDoneData()) {
                // The name is read from the field when the reply arrives, so "  Capitals " is
                // stored as "Capitals", overriding the name in the server data.
                response.getData().setName(nameField.getText().toString().trim());

                if (callback != null) {
                    callback.onSuccess(response.getData());
                }

            }
        } finally {
            // finally dismisses the dialog even if the callback throws.
            DialogHelper.dismissProgressDialog(activity, progressDialog);
        }
    }

    @Override
    public void onError(String s) {
        // The callback is optional here too; the dialog is dismissed whether or not one was given.
        if (callback != null) {
            callback.onError(s);
        }
        DialogHelper.dismissProgressDialog(activity, progressDialog);
    }
}
