/*
 * Removes the question field's hint when the field is tapped, so the placeholder stops showing
 * during editing.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class ClearHintClickListener implements View.OnClickListener { final QuizAnswerFragment owner;
    ClearHintClickListener(QuizAnswerFragment quizAnswerFragment) {
        this.owner = quizAnswerFragment;
    }
    @Override
    public void onClick(View view) {
        owner.questionEdit.setHint("");
    }
}
