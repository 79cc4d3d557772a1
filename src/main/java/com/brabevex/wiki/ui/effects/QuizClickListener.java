/*
 * Holds the quiz bound to one row's icon and, on tap, asks the adapter's WikiTagView host to show
 * that quiz.
 */
package com.brabevex.wiki.ui.effects;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

/**
 * Quiz Click listener implementation.
 */
class QuizClickListener implements View.OnClickListener {

    final FlipTagAdapter adapter;
    final ManualQuiz quiz;

    QuizClickListener (final FlipTagAdapter adapter, final ManualQuiz quiz) { this.adapter = adapter; this.quiz = quiz; }

    public void onClick (final View v) {
        adapter.host.showManualQuiz(quiz);
    }
}
