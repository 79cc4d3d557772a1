/*
 * On each animation frame, moves the header and the recycler container by the same animated offset
 * and resizes the container to fill the remaining room.
 */
package com.brabevex.wiki.ui.fragments;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.brabevex.wiki.core.NavBaseActivity;

class HeaderOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ScoreboardFragment owner;

    HeaderOffsetUpdater(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        owner.headerView.setTranslationY(v);
        owner.recyclerContainer.setTranslationY(v);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.recyclerContainer.getLayoutParams();
        // The height is the activity's header height minus pendingState plus the upward shift. For
        // example, header height 300, pendingState 100 and v = -50 give 50 + 300 - 100 = 250. The
        // cast requires owner.activity to be a NavBaseActivity.
        params.height = (int) -v + ((NavBaseActivity) owner.activity).getHeaderHeight() - owner.pendingState;
        owner.recyclerContainer.setLayoutParams(params);
    }
}
