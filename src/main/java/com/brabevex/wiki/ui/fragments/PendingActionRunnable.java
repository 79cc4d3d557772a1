/*
 * Runs ScoreboardFragment's deferred action. An opponentId other than -1 animates the header;
 * otherwise the current filter is reapplied.
 */
package com.brabevex.wiki.ui.fragments;

class PendingActionRunnable implements Runnable {
    final ScoreboardFragment owner;

    PendingActionRunnable(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.opponentId != -1L) {
            owner.animateHeaderWithCallback();
        } else {
            owner.applyFilter();
        }
    }
}
