/*
 * On a long press, selects answer 1 in the review fragment and returns true, so the long click is
 * consumed.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {

    final QuestionReviewFragment2 owner;

    LongClickListener(QuestionReviewFragment2 owner) {this.owner = owner;}

    @Override
    public boolean onLongClick(View v) {
        owner.selectAnswer(1);
        return true;
    }
}
