/*
 * Handles a long press by calling the question adapter's openHome for the question given at
 * construction.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionHolder;

class QuestionUsersLongClickListener implements View.OnLongClickListener {

    final QuestionAdapter adapter;
    /**
     * Fixed at construction, so the listener has to be replaced when its view shows a different
     * question.
     */
    final EditQuestionHolder.EditQuestion question;

    QuestionUsersLongClickListener(QuestionAdapter adapter, EditQuestionHolder.EditQuestion question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.openHome(question);
        // Returning true consumes the long press, so the view's ordinary click listener does not
        // also fire.
        return true;
    }
}
