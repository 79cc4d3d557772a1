/*
 * Brings the stored position into view in ScoreboardFragment's list, jumping there with
 * scrollToPosition instead of animating.
 */
package com.brabevex.wiki.ui.fragments;

class PageSelectRunnable implements Runnable {
    final ScoreboardFragment owner;
    final int index;

    PageSelectRunnable(ScoreboardFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.recyclerView.scrollToPosition(index);
    }
}
