/*
 * Click listener that calls openQuizPicker on the owning review fragment.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final QuestionReviewFragment owner;

    SubmitClickListener(QuestionReviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openQuizPicker();
    }

}
