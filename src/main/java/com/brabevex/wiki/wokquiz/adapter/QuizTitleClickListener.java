/*
 * Handles taps on a row's count of takers by opening ManualQuizDialogs.showQuizUsers with the
 * adapter's activity and the bound quiz passed as a Quiz.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import app.navigation.ManualQuizDialogs;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;

class QuizTitleClickListener implements View.OnClickListener {

    final QuizListAdapter adapter;

    final ManualQuiz quiz;

    QuizTitleClickListener(QuizListAdapter adapter, ManualQuiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        ManualQuizDialogs.showQuizUsers(adapter.activity, (Quiz) quiz);
    }
}
