/*
 * Click handler for a row's take-quiz area. On tap it opens the bound quiz through the listener's
 * showWikiItem, passing it as a NamedItem.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import app.callback.NamedItem;
import com.brabevex.wiki.model.ManualQuiz;

class QuizOpenClickListener implements View.OnClickListener {

    final QuizListAdapter adapter;

    final ManualQuiz quiz;

    QuizOpenClickListener(QuizListAdapter adapter, ManualQuiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.showWikiItem((NamedItem) quiz);
    }
}
