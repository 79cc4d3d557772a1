/*
 * Runnable that calls refreshPager() on the fragment given at construction each time it runs.
 */
package com.brabevex.wiki.ui.question;

class PostRunnable implements Runnable { final Cq1WikiFragment owner;
    PostRunnable(Cq1WikiFragment Cq1WikiFragment) {
        this.owner = Cq1WikiFragment;
    }
    @Override
    public void run() {
        owner.refreshPager();
    }
}
