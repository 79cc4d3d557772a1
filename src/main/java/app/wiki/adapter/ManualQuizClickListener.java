/*
 * Forwards a tap to the QuestionAdapter's callback, which shows the manual quiz captured when this
 * listener was created.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

class ManualQuizClickListener implements View.OnClickListener {
    final QuestionAdapter fragment;
    final ManualQuiz quiz;

    ManualQuizClickListener(QuestionAdapter fragment, ManualQuiz quiz) {
        this.fragment = fragment;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.showManualQuiz(quiz);
    }
}
