package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import app.callback.NamedItem;
import com.brabevex.wiki.model.ManualQuiz;

class QuizPlayClickListener implements View.OnClickListener {

    final QuizListAdapter adapter;

    final ManualQuiz quiz;

    QuizPlayClickListener(QuizListAdapter adapter, ManualQuiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        // Status 0 opens the quiz to play; any other status starts a challenge without a set
        // opponent. This matches the blue or green play icon chosen in bindQuiz.
        if (quiz.getChallengeStatus() == 0) {
            adapter.listener.showWikiItem((NamedItem) quiz);
        } else {
            adapter.listener.showWikiItemWithTag(quiz, null);
        }
    }
}
