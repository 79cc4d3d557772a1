/*
 * Completes saving a manual quiz. The qzid of the first returned quiz is copied onto the local
 * quiz, which then opens the challenge invite screen. With null or empty data nothing opens, and
 * the progress dialog is dismissed after either a response or an error.
 */
package app.navigation;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.ResponseHandler;

import java.util.List;

final class ManualQuizSaveCallback implements ResponseHandler<List<ManualQuiz>, Void> {

    final ManualQuiz quiz;
    final BaseFragment host;
    final ProgressDialog progressDialog;

    ManualQuizSaveCallback(ManualQuiz quiz, BaseFragment host, ProgressDialog progressDialog) {
        this.quiz = quiz;
        this.host = host;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<ManualQuiz>, Void> response) {
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            // Only the first element is read; any further items in the list are ignored.
            quiz.setQzid(response.getData().get(0).getQzid());
            QuizNavigator.openManualChallengeInvite(host, quiz);
        }
        DialogHelper.dismissProgressDialog(host.getActivity(), progressDialog);
    }

    @Override
    public void onError(String message) {
        DialogHelper.dismissProgressDialog(host.getActivity(), progressDialog);
    }
}
