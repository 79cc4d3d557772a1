/*
 * Handles the quizzes fetched for a tag while a progress dialog is showing. A single quiz goes
 * straight to quiz review for that tag. More than one opens the tag's quiz list, with the
 * next-page link from the paging data, or null when there is none. A null or empty result opens
 * nothing, and the dialog is dismissed on every response and on error.
 */
package app.navigation;

import android.app.ProgressDialog;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;

import java.util.List;

final class NormalQuizFetchCallback implements ResponseHandler<List<NormalQuiz>, More> {

    final BaseFragment host;
    final WikiTag tag;
    final ProgressDialog progressDialog;

    NormalQuizFetchCallback(BaseFragment host, WikiTag tag, ProgressDialog progressDialog) {
        this.host = host;
        this.tag = tag;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<NormalQuiz>, More> response) {
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            if (response.getData().size() == 1) {
                QuizNavigator.startQuizReviewForTag(host, tag, response.getData().get(0));
            } else {
                // Both More and its page must be present to read a next link; otherwise the list
                // opens with no further paging.
                if (response.getMore() != null && response.getMore().getPage() != null) {
                    QuizNavigator.openTagQuizList(host, tag, response.getData(), response.getMore().getPage().getNext());
                } else {
                    QuizNavigator.openTagQuizList(host, tag, response.getData(), null);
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
