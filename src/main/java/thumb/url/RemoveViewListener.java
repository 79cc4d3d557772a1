/*
 * Runs when the shrink animation ends: it detaches the owner's view from its container, then calls
 * the owner's callback with null.
 */
package thumb.url;

import android.animation.Animator;

import app.listener.AnimatorAdapter;

class RemoveViewListener extends AnimatorAdapter {
    final ScaleOutListener owner;

    RemoveViewListener(ScaleOutListener owner) {
        this.owner = owner;
    }

    @Override public void onAnimationEnd(Animator animation) {
        owner.container.removeView(owner.view);
        owner.callback.onSuccess(null);
    }
}
