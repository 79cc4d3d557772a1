/*
 * Runnable that calls loadDraft on the given QuestionFormFragment each time it runs.
 */
package com.brabevex.wiki.ui.question;

class RefreshRunnable implements Runnable {
    final QuestionFormFragment screen;

    RefreshRunnable(final QuestionFormFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.loadDraft();
    }
}
