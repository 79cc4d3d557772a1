package com.brabevex.wiki.ui.question;

/**
 * Runnable that asks the question form to load its draft.
 */
class RefreshRunnable implements Runnable {
    final QuestionForm screen;

    RefreshRunnable(final QuestionForm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.loadDraft();
    }
}
