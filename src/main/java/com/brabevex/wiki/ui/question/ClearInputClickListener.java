/*
 * Click handler that empties the owning form's answer-4 counter text and then its answer-4 input
 * field.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final QuestionFormFragment owner;

    ClearInputClickListener(QuestionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.answer4CounterText.setText("");
        owner.answer4EditText.setText("");
    }
}
