/*
 * Handles a tap on an edit-question row by looking up the question at the holder's current
 * position and picking one of three actions. It either shows the question's icon image, opens its
 * review page, or fetches the question's extra data first and then opens the page.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.ResponseHandler;

class EditQuestionClickListener implements View.OnClickListener {

  final QuestionAdapter adapter;
  final QuestionAdapter.EQViewHolder holder;

  EditQuestionClickListener(QuestionAdapter adapter, QuestionAdapter.EQViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    final EditQuestionHolder.EditQuestion question =
        adapter.getQuestion(holder.getAdapterPosition());
    if (question == null) {
      return;
    }
    // An icon takes priority over the review page, and the drawable already shown in the row's
    // category icon is reused for it.
    if (question.getIcon() != null && !question.getIcon().isEmpty()) {
      adapter.pageHelper.showImage(holder.categoryIcon.getDrawable(), question);
      return;
    }
    if (question.getQuestionExtra() != null) {
      adapter.openReviewPage(holder);
      return;
    }
    // The fetched extra is cached on the question, so a later tap opens the page without another
    // request. If the response carries no data, nothing opens.
    adapter.loadExtra(question.getQid(), new ResponseHandler<EditQuestionExtra, Void>() {
      @Override
      public void onResponse(BaseHttpResponse<EditQuestionExtra, Void> response) {
        if (response.isDoneData()) {
          question.setQuestionExtra(response.getData());
          adapter.openReviewPage(holder);
        }
      }
    });
  }
}
