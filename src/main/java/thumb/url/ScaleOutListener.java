/*
 * Chains the second stage after the scale-in in AppUtils.animateViewIn: when that animation ends,
 * the view stays on screen and then shrinks away. RemoveViewListener reads its three fields to
 * finish up.
 */
package thumb.url;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.Callback;
import app.listener.AnimatorAdapter;

final class ScaleOutListener extends AnimatorAdapter {
    final View view;
    final FrameLayout container;
    final Callback callback;

    ScaleOutListener(View view, FrameLayout container, Callback callback) {
        this.view = view;
        this.container = container;
        this.callback = callback;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // Holds the view for 2000 ms, then scales it to zero over 500 ms; setListener replaces
        // this listener on the same animator.
        view.animate()
                .setStartDelay(2000)
                .setDuration(500)
                .scaleX(0f)
                .scaleY(0f)
                .setListener(new RemoveViewListener(this));
    }
}
