/*
 * Click handler that empties the second answer field of QuestionFormFragment and its
 * character-count text, leaving the other fields as they are.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class ClearAnswerTwoClickListener implements View.OnClickListener {
    final QuestionFormFragment screen;

    ClearAnswerTwoClickListener(final QuestionFormFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.answer2CounterText.setText("");
        screen.answer2EditText.setText("");
    }
}
