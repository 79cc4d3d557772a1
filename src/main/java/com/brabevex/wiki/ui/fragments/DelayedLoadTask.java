/*
 * Runnable that makes a deferred loadWokers(false) call on the owning TagWokersFragment when
 * posted.
 */
package com.brabevex.wiki.ui.fragments;

class DelayedLoadTask implements Runnable {
    final TagWokersFragment owner;

    DelayedLoadTask(TagWokersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadWokers(false);
    }
}
