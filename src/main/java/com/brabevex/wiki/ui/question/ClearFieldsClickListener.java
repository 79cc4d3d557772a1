/*
 * Click handler that empties the owning form's answer-3 counter text and then its answer-3 input
 * field.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class ClearFieldsClickListener implements View.OnClickListener {
    final QuestionFormFragment owner;

    ClearFieldsClickListener(QuestionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.answer3CounterText.setText("");
        owner.answer3EditText.setText("");
    }
}
