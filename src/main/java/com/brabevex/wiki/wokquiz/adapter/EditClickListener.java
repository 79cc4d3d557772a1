/*
 * Opens the owner adapter's class picker for an editable question when its row is clicked, passing
 * the holder's classText view along; clicks on questions that are not editable do nothing.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.view.View;

import com.brabevex.wiki.model.SingleQuestionModel;

class EditClickListener implements View.OnClickListener {

    final QuizExtraAdapter owner;
    final SingleQuestionModel model;
    final QuizExtraAdapter.QuizExtraViewHolder holder;

    EditClickListener(QuizExtraAdapter owner, SingleQuestionModel model, QuizExtraAdapter.QuizExtraViewHolder holder) {
        this.owner = owner;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if(model.isEditable()) {
            owner.showClassPicker(model, holder.classText);
        }
    }
}
