/*
 * Runnable that sets the TagUsersFragment's search box to GONE, taking it out of the layout, each
 * time it runs.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final TagUsersFragment fragment;

    HideProgressRunnable(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public void run() {
        fragment.searchBox.setVisibility(View.GONE);
    }
}
