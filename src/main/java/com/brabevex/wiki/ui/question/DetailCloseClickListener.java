package com.brabevex.wiki.ui.question;

import android.view.View;

/**
 * Passes the add-image click to the fragment's callback, which opens the image editor.
 */
class DetailCloseClickListener implements View.OnClickListener {
    final QuestionReviewFragment fragment;

    DetailCloseClickListener(QuestionReviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callback.hideQuiz();
    }
}
