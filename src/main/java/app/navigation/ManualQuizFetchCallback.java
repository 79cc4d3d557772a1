/*
 * Handles the server's answer to a manual quiz lookup made while a progress dialog is showing. One
 * returned quiz starts at once as a challenge. Several open as a list, with the next-page link
 * when the response carries paging data. A null or empty result opens nothing, and the dialog is
 * dismissed after every response and on error.
 */
package app.navigation;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.ResponseHandler;

import java.util.List;

final class ManualQuizFetchCallback implements ResponseHandler<List<ManualQuiz>, More> {

    final ManualQuiz quiz;
    final BaseFragment host;
    final ProgressDialog progressDialog;

    ManualQuizFetchCallback(ManualQuiz quiz, BaseFragment host, ProgressDialog progressDialog) {
        this.quiz = quiz;
        this.host = host;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<ManualQuiz>, More> response) {
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            if (response.getData().size() == 1) {
                // The returned quiz takes the id of the quiz that started the lookup before the
                // challenge begins.
                response.getData().get(0).setId(quiz.getId());
                ChallengeNavigator.startQuizChallenge(host, response.getData().get(0));
            } else {
                if (response.getMore() != null && response.getMore().getPage() != null) {
                    QuizNavigator.openManualQuizList(host, quiz, response.getData(), response.getMore().getPage().getNext());
                } else {
                    QuizNavigator.openManualQuizList(host, quiz, response.getData(), null);
                }
            }
        }
        DialogHelper.dismissProgressDialog(host.getActivity(), progressDialog);
    }

    @Override
    public void onError(String message) {
        DialogHelper.dismissProgressDialog(host.getActivity(), progressDialog);
    }
}
