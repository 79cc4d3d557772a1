/*
 * Fetches the next page of quiz questions when tapped. The activity's loading state is turned on
 * for the request and turned off on every outcome. On success the page is stored on the quiz, the
 * next page number advances when the response carries paging data, and the questions are appended
 * through the QuizListController.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.SingleQuestionModel;

import app.callback.ResponseHandler;

import java.util.List;

class LoadMoreClickListener implements View.OnClickListener {

  final QuizListController owner;

  LoadMoreClickListener(QuizListController owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.activity.setLoading(true);
    owner.loadQuestionPage(new ResponseHandler<List<SingleQuestionModel>, More>() {
      @Override
      public void onResponse(BaseHttpResponse<List<SingleQuestionModel>, More> response) {
        // A missing response or data list ends the same way as an error: the last view is removed
        // and loading stops.
        if (response == null || response.getData() == null) {
          owner.removeLastView();
          owner.activity.setLoading(false);
          return;
        }
        owner.quiz.setExtras(response.getData());
        // Without paging data, the previously stored next page is left unchanged.
        if (response.getMore() != null && response.getMore().getPage() != null) {
          owner.quiz.setNextPage(response.getMore().getPage().getNext());
        }
        owner.removeLastView();
        owner.setSeparatorVisibility(0);
        owner.addQuestions(response.getData());
        owner.activity.setLoading(false);
      }

      @Override
      public void onError(String message) {
        owner.activity.setLoading(false);
        owner.removeLastView();
      }
    });
  }
}
