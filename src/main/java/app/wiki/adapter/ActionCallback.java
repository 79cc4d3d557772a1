/*
 * Applies an operation code to the question held by the owning QuizOptionsClickListener, using
 * that listener's controller, holder and model. The other lifecycle callbacks are forwarded to
 * CallbackHelper with this instance.
 */
package app.wiki.adapter;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.QuestionManager;

class ActionCallback implements Callback<Integer> {

  final QuizOptionsClickListener owner;

  ActionCallback(QuizOptionsClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Integer operation) {
    // Operation 0 removes the question from the quiz. Operation 1 opens its review screen by qid,
    // and only for editable questions. Any other value is ignored.
    switch (operation) {
      case 0:
        owner.controller.removeFromQuiz(owner.holder, owner.model);
        break;
      case 1:
        if (owner.model.isEditable()) {
          QuestionManager.openQuestionReviewById(owner.controller.activity,
              owner.model.getQid(), true);
        }
        break;
    }
  }

  @Override
  public void onError(String message) {
    CallbackHelper.startCallbackWith(this, message);
  }

  @Override
  public void onMessage(String message) {
    CallbackHelper.finishCallbackWith(this, message);
  }

  @Override
  public void onStart2() {
    CallbackHelper.finishCallback(this);
  }

  @Override
  public void onFinish() {
    CallbackHelper.startCallback(this);
  }
}
