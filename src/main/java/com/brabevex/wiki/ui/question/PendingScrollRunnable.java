/*
 * Scrolls EditQuestionFragment's recycler view to the stored selected position, then sets it to -1
 * so the same scroll is not repeated.
 */
package com.brabevex.wiki.ui.question;

class PendingScrollRunnable implements Runnable {
    final EditQuestionFragment fragment;

    PendingScrollRunnable(EditQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.scrollToPosition(this.fragment.selectedPosition);
        this.fragment.selectedPosition = -1;
    }
}
