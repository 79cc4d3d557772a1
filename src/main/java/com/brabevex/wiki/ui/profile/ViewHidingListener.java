/*
 * Animator listener that sets the given view to GONE at animation start, so the view is out of the
 * layout for the whole animation rather than only after it ends.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class ViewHidingListener extends AnimatorAdapter {
    final ProfileFragment fragment;
    final View view;

    ViewHidingListener(ProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
