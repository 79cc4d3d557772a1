/*
 * Click handler that empties the first answer field of QuestionFormFragment and its
 * character-count text, leaving the other fields as they are.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class ClearAnswerClickListener implements View.OnClickListener {
    final QuestionFormFragment screen;

    ClearAnswerClickListener(final QuestionFormFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.answer1CounterText.setText("");
        screen.answer1EditText.setText("");
    }
}
