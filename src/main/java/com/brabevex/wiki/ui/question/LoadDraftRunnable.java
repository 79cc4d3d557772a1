/*
 * Runnable that, when run, asks the owning question form fragment to load its draft.
 */
package com.brabevex.wiki.ui.question;

class LoadDraftRunnable implements Runnable {
    final QuestionFormFragment owner;

    LoadDraftRunnable(QuestionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadDraft();
    }
}
