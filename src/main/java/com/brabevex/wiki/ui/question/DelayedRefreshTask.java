/*
 * Runnable that calls setupLanguageFlag on the given QuestionFormFragment, so the call can be
 * posted for later.
 */
package com.brabevex.wiki.ui.question;

class DelayedRefreshTask implements Runnable {
    final QuestionFormFragment fragment;


    DelayedRefreshTask(QuestionFormFragment QuestionFormFragment) {
        this.fragment = QuestionFormFragment;
    }

    @Override
    public void run() {
        this.fragment.setupLanguageFlag();
    }
}
