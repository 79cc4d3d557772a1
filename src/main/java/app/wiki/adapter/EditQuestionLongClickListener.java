/*
 * Long-pressing an edit-question row opens its review page. When the question's extra data is not
 * yet held, it is loaded and cached first. Unlike the tap handler, this never shows the icon
 * image.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.ResponseHandler;

class EditQuestionLongClickListener implements View.OnLongClickListener {

  final QuestionAdapter adapter;
  final QuestionAdapter.EQViewHolder holder;

  EditQuestionLongClickListener(QuestionAdapter adapter, QuestionAdapter.EQViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View v) {
    final EditQuestionHolder.EditQuestion question =
        adapter.getQuestion(holder.getAdapterPosition());
    if (question == null) {
      // Returning false leaves the long press unconsumed when no question is found for the
      // position.
      return false;
    }
    if (question.getQuestionExtra() != null) {
      adapter.openReviewPage(holder);
    } else {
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
    // True consumes the long press even while the extra is still loading, so the view does not
    // also treat it as a click.
    return true;
  }
}
