/*
 * Animator listener that swaps the search box and the search logo around an animation. With show
 * false, the box appears and the logo hides when the animation starts. With show true, the box
 * hides, the logo returns and the keyboard closes when it ends.
 */
package com.brabevex.wiki.ui.fragments;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;
import thumb.url.AppUtils;

class VisibilityAnimationListener extends AnimatorAdapter {
    final TagUsersFragment fragment;
    final boolean show;

    VisibilityAnimationListener(TagUsersFragment tagUsersFragment, boolean show) {
        fragment = tagUsersFragment;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (show) {
            fragment.searchBox.setVisibility(View.GONE);
            fragment.searchLogo.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(fragment.activity);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!show) {
            fragment.searchBox.setVisibility(View.VISIBLE);
            fragment.searchLogo.setVisibility(View.GONE);
        }
    }
}
