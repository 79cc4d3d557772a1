/*
 * Click handler that, on tap, passes the quiz captured at bind time to the adapter listener's
 * onManualQuizSelected.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

class QuizInfoActionListener implements View.OnClickListener {
    final QuizListAdapter adapter;

    final ManualQuiz quiz;

    QuizInfoActionListener(QuizListAdapter adapter, ManualQuiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onManualQuizSelected(quiz);
    }
}
