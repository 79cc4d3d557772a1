/*
 * Runnable that hides the soft keyboard for the activity of the QuestionClassFragment it was built
 * with.
 */
package com.brabevex.wiki.ui.question;

import thumb.url.AppUtils;

class DismissDialogTask implements Runnable {
    final QuestionClassFragment quizFragment;


    DismissDialogTask(QuestionClassFragment QuestionClassFragment) {
        this.quizFragment = QuestionClassFragment;
    }

    @Override
    public void run() {
        AppUtils.hideKeyboard(this.quizFragment.activity);
    }
}
