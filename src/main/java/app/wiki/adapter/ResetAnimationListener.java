/*
 * Expands the owning footer's extra items once the animation it listens to ends; no other
 * animation callback is overridden.
 */
package app.wiki.adapter;

import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class ResetAnimationListener extends AnimationListenerAdapter {
    final FooterAdapter owner;

    ResetAnimationListener(FooterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.expandFooterMore();
    }
}
