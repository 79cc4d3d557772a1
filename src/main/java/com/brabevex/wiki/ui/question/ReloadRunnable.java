/*
 * Resets the edit fragment's paging and then reloads its questions, in the same order used after a
 * class filter change.
 */
package com.brabevex.wiki.ui.question;

class ReloadRunnable implements Runnable {

    final EditQuestionFragment owner;

    ReloadRunnable(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.resetPaging();
        owner.reloadQuestions(true);
    }
}
