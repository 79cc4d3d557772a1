/*
 * Opens the quiz owner's profile when the row's avatar is tapped. It keeps the view holder, not a
 * quiz, so it looks up the quiz at the holder's position at tap time and does nothing if no quiz
 * is found there.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import app.navigation.AccountUtils;
import com.brabevex.wiki.model.ManualQuiz;

class QuizOwnerClickListener implements View.OnClickListener {
    final QuizListAdapter adapter;

    final QuizListAdapter.ViewHolder holder;

    QuizOwnerClickListener(QuizListAdapter adapter, QuizListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ManualQuiz quiz = adapter.getQuiz(holder.getAdapterPosition());
        if (quiz == null)
            return;
        AccountUtils.openProfileByUid(adapter.activity, quiz.getOwner().getId());

    }
}
