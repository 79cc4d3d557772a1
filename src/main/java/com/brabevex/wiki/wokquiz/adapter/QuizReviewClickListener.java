/*
 * Click handler for the review button, which is shown only after questions are taken. A tap hands
 * the bound quiz to the adapter's imageCache through selectManualQuiz.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

class QuizReviewClickListener implements View.OnClickListener {

    final QuizListAdapter adapter;

    final ManualQuiz quiz;

    QuizReviewClickListener(QuizListAdapter adapter, ManualQuiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        adapter.imageCache.selectManualQuiz(quiz);
    }

}
