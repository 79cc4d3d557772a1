package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

class QuizResultClickListener implements View.OnClickListener {
    final QuizListAdapter adapter;

    final ManualQuiz quiz;

    QuizResultClickListener(QuizListAdapter adapter, ManualQuiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        // Starts a challenge on the quiz captured at bind time; no opponent is set, so the woker
        // is null.
        adapter.listener.showWikiItemWithTag(quiz, null);
    }
}
