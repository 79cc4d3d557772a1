/*
 * Click handler that empties the question field of QuestionFormFragment, blanks its counter text
 * and hides the layout that holds the counter.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final QuestionFormFragment screen;

    ClearTextClickListener(final QuestionFormFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.questionCounterText.setText("");
        screen.questionCountLayout.setVisibility(View.GONE);
        screen.questionEditText.setText("");
    }
}
