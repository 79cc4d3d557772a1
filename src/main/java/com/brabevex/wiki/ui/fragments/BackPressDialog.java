/*
 * Gesture listener tied to a TagUsersFragment; whenever it is asked whether single taps are
 * enabled, it resets the fragment's country filter with -1 and answers false.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.Context;

import app.listener.SwipeGestureListener;

class BackPressDialog extends SwipeGestureListener {
    final TagUsersFragment fragment;

    BackPressDialog(TagUsersFragment tagUsersFragment, Context context) {
        super(context);
        fragment = tagUsersFragment;
    }

    @Override
    public boolean isSingleTapEnabled() {
        fragment.onCountryClick(-1);
        return false;
    }
}
