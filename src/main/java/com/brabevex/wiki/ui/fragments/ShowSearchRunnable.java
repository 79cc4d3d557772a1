/*
 * Runnable that switches the owning fragment into search mode, resets it and calls
 * loadWokers(true).
 */
package com.brabevex.wiki.ui.fragments;

class ShowSearchRunnable implements Runnable {
    final TagWokersFragment owner;

    ShowSearchRunnable(TagWokersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.searchMode = true;
        owner.reset();
        owner.loadWokers(true);
    }
}
