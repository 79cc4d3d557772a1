/*
 * Opens the class picker for a quiz question when tapped and gives it the row's classText view.
 * Taps on questions that are not editable are ignored.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.SingleQuestionModel;

class QuizEditClickListener implements View.OnClickListener {

  final QuizListController adapter;
  final SingleQuestionModel model;
  final QuizListController.QuizExtraViewHolder holder;

  QuizEditClickListener(QuizListController adapter, SingleQuestionModel model,
                        QuizListController.QuizExtraViewHolder holder) {
    this.adapter = adapter;
    this.model = model;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (!model.isEditable()) {
      return;
    }
    adapter.showClassPicker(model, holder.classText);
  }
}
