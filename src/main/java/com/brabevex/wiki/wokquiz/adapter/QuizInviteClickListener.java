/*
 * Click handler for a row's info button that, on tap, reports the quiz fixed at bind time through
 * the adapter listener's onManualQuizSelected.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

class QuizInviteClickListener implements View.OnClickListener {

    final QuizListAdapter adapter;

    final ManualQuiz quiz;

    QuizInviteClickListener(QuizListAdapter adapter, ManualQuiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onManualQuizSelected(quiz);
    }
}
