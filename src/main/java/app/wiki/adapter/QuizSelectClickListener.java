/*
 * Reports a quiz choice for one question row to the QuestionAdapter's callback. onQuizUpdated
 * receives the row position, the question id and the quiz list from the extras, all fixed when the
 * listener is built rather than read at tap time.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;

class QuizSelectClickListener implements View.OnClickListener {
    final QuestionAdapter fragment;
    final int position;
    final EditQuestionHolder.EditQuestion question;
    final EditQuestionExtra extra;

    QuizSelectClickListener(QuestionAdapter fragment, int position, EditQuestionHolder.EditQuestion question, EditQuestionExtra extra) {
        this.fragment = fragment;
        this.position = position;
        this.question = question;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onQuizUpdated(position, question.getQid(), extra.getQuizzes());
    }
}
