/*
 * Opens the challenge invite for a tag with the first quiz the server returned, passing the fixed
 * value 101. The progress dialog is then dismissed through the stored activity, on a response and
 * on an error alike. A null or empty response opens nothing.
 */
package app.navigation;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;

import java.util.List;

final class NormalQuizTagCallback implements ResponseHandler<List<NormalQuiz>, Void> {

    final BaseFragment host;
    final WikiTag tag;
    /**
     * Used only to dismiss the dialog; the host fragment drives the navigation.
     */
    final WokBaseActivity activity;
    final ProgressDialog progressDialog;

    NormalQuizTagCallback(BaseFragment host, WikiTag tag, WokBaseActivity activity, ProgressDialog progressDialog) {
        this.host = host;
        this.tag = tag;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<NormalQuiz>, Void> response) {
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            QuizNavigator.openChallengeInvite(host, tag, response.getData().get(0), 101);
        }
        DialogHelper.dismissProgressDialog(activity, progressDialog);
    }

    @Override
    public void onError(String message) {
        DialogHelper.dismissProgressDialog(activity, progressDialog);
    }
}
