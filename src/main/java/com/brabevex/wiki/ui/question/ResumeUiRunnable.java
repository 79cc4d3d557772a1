/*
 * A Runnable that calls onRefresh on the EditQuestionFragment given at construction. It keeps no
 * state of its own.
 */
package com.brabevex.wiki.ui.question;

/**
 * Posted when the keyboard opens: slides the header up to its search bar and hides the fab.
 */
class ResumeUiRunnable implements Runnable {

    final EditQuestionFragment owner;

    ResumeUiRunnable(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.onRefresh();
    }
}
