/*
 * Runnable whose run calls TagSelectionFragment.startSearch, so a search can be scheduled to run
 * later.
 */
package com.brabevex.wiki.ui.question;

class LoadRunnable implements Runnable {
    final TagSelectionFragment fragment;

    LoadRunnable(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.startSearch();
    }
}
