/*
 * Forwards a click to the owner adapter's heartQuestion, passing the row holder and the question
 * model given when the listener was created.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import com.brabevex.wiki.model.SingleQuestionModel;

class QuestionClickListener implements View.OnClickListener {

    final QuizExtraAdapter owner;
    final QuizExtraAdapter.QuizExtraViewHolder holder;
    final SingleQuestionModel model;

    QuestionClickListener(QuizExtraAdapter owner, QuizExtraAdapter.QuizExtraViewHolder holder, SingleQuestionModel model) {
        this.owner = owner;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        owner.heartQuestion(holder, model);
    }
}
