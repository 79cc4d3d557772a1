/*
 * Forwards a tap to the QuizListController's toggleHeart, passing the row holder and the question
 * model captured when the listener was built.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.SingleQuestionModel;

class QuizClickListener implements View.OnClickListener {

  final QuizListController adapter;
  final QuizListController.QuizExtraViewHolder holder;
  final SingleQuestionModel model;

  QuizClickListener(QuizListController adapter, QuizListController.QuizExtraViewHolder holder,
                    SingleQuestionModel model) {
    this.adapter = adapter;
    this.holder = holder;
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    adapter.toggleHeart(holder, model);
  }
}
