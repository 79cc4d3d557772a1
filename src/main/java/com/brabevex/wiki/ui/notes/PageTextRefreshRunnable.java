/*
 * Deferred call to NotePageFragment.refreshText, posted from its onCreateView to fill in the page
 * and apply its edit state.
 */
package com.brabevex.wiki.ui.notes;

class PageTextRefreshRunnable implements Runnable {
    final NotePageFragment fragment;

    PageTextRefreshRunnable(NotePageFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshText();
    }
}
