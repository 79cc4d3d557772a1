/*
 * Handles the reply to a tag submission. A null response or a head status below 1 shows the
 * activity's error; otherwise the returned tag starts default quiz loading from the host fragment.
 * The finally block dismisses the progress dialog even if either branch throws, and onError
 * dismisses it too.
 */
package app.navigation;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;

final class TagSubmitCallback implements ResponseHandler<WikiTag, Void> {

    final BaseFragment host;
    final WokBaseActivity activity;
    final ProgressDialog progressDialog;

    TagSubmitCallback(BaseFragment host, WokBaseActivity activity, ProgressDialog progressDialog) {
        this.host = host;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        try {
            // A status of 0 counts as failure here, unlike the zero-or-more test in
            // TagFavoriteCallback.
            if (response == null || response.getHead().getStatus() < 1) {
                activity.showError();
            } else {
                QuizNavigator.startQuizLoadingDefault(host, response.getData());
            }
        } finally {
            DialogHelper.dismissProgressDialog(activity, progressDialog);
        }
    }

    @Override
    public void onError(String message) {
        DialogHelper.dismissProgressDialog(activity, progressDialog);
    }
}
