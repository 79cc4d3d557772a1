/*
 * Click handler that forwards every click to QuestionReviewFragment.openTagEditor; the clicked
 * view itself is not used.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final QuestionReviewFragment fragment;

    DetailActionClickListener(QuestionReviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openTagEditor();
    }
}
