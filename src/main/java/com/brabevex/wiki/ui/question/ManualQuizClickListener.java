/*
 * Click listener bound to one ManualQuiz. It calls showManualQuiz on the owning review fragment
 * with that quiz, so each clickable row carries its own quiz.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

class ManualQuizClickListener implements View.OnClickListener {

    final QuestionReviewFragment owner;
    final ManualQuiz quiz;

    ManualQuizClickListener(QuestionReviewFragment owner, ManualQuiz quiz) {
        this.owner = owner;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        owner.showManualQuiz(quiz);
    }

}
