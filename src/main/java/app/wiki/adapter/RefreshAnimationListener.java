/*
 * Collapses the owning footer once the animation it listens to ends; no other animation callback
 * is overridden.
 */
package app.wiki.adapter;

import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class RefreshAnimationListener extends AnimationListenerAdapter {
    final FooterAdapter owner;

    RefreshAnimationListener(FooterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.collapseFooter();
    }
}
