/*
 * Abstract animation listener with empty start and repeat hooks, leaving onAnimationEnd for
 * subclasses.
 */
package app.listener;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
