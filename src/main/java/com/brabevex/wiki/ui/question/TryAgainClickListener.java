/*
 * Dialog button listener that reruns QuizQuestionFragment.submitNewQuestion, which checks the
 * network again before sending.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

class TryAgainClickListener implements DialogInterface.OnClickListener {
    final QuizQuestionFragment fragment;

    TryAgainClickListener(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.submitNewQuestion();
    }
}
