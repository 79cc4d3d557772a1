/*
 * Handles the manual quiz list fetched by ChallengeDialog.loadManualQuizzes. A single quiz goes
 * back to startManualQuiz. Several quizzes open the manual quiz list screen, given the next page
 * marker when the response carries paging data. The progress dialog opened by the loader is
 * dismissed here, on response and on error.
 */
package app.navigation;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ManualQuizListCallback implements ResponseHandler<List<ManualQuiz>, More> {
    final ChallengeDialog owner;
    final boolean headToHead;
    final ManualQuiz quiz;
    final ProgressDialog progressDialog;

    ManualQuizListCallback(ChallengeDialog owner, boolean headToHead, ManualQuiz quiz, ProgressDialog progressDialog) {
        this.owner = owner;
        this.headToHead = headToHead;
        this.quiz = quiz;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<ManualQuiz>, More> response) {
        // A gone fragment ends handling at once, before any navigation.
        BaseFragment fragment = owner.activityRef.get();
        if (fragment == null) {
            return;
        }
        // If we have exactly one quiz, launch it. Otherwise, open
        // the list of quizzes.
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            if (response.getData().size() == 1) {
                owner.startManualQuiz(response.getData().get(0), headToHead);
            } else if (response.getMore() != null && response.getMore().getPage() != null) {
                QuizNavigator.openManualQuizList(
                        fragment,
                        quiz,
                        response.getData(),
                        response.getMore().getPage().getNext());
            } else {
                QuizNavigator.openManualQuizList(fragment, quiz, response.getData(), null);
            }
        }
        // Dismissed after navigation has been started.
        DialogHelper.dismissProgressDialog(fragment.getBaseActivity(), progressDialog);
    }

    @Override
    public void onError(String errMsg) {
        BaseFragment fragment = owner.activityRef.get();
        if (fragment == null) {
            return;
        }
        // Errors only close the progress dialog; nothing is navigated or reported.
        DialogHelper.dismissProgressDialog(fragment.getBaseActivity(), progressDialog);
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
