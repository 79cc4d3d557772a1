/*
 * A Runnable that calls collapseHeader on the EditQuestionFragment given at construction. It holds
 * no other state, so the same instance can be posted again.
 */
package com.brabevex.wiki.ui.question;

/**
 * Posted when the keyboard closes: brings the header and the fab back.
 */
class PrepareTransitionRunnable implements Runnable {

    final EditQuestionFragment owner;

    PrepareTransitionRunnable(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.collapseHeader();
    }
}
