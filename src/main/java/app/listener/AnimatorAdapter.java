/*
 * Implements all four Animator.AnimatorListener callbacks as no-ops. A subclass registered on an
 * Animator receives start, end, cancel and repeat events, and any callback it does not override is
 * silently ignored.
 */
package app.listener;

import android.animation.Animator;

/**
 * Empty handlers for every Animator event, so subclasses override only the ones they need.
 */
public abstract class AnimatorAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    /**
     * A cancelled Animator calls onAnimationCancel and then onAnimationEnd, so an end override
     * also runs after a cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
