/*
 * Moves the header and the list container together by the animated Y value. It resizes the
 * container so it fills the space left below the header.
 */
package com.brabevex.wiki.ui.question;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.brabevex.wiki.core.NavBaseActivity;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final EditQuestionFragment owner;

    TranslationUpdateListener(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float newTranslation = (float) valueAnimator.getAnimatedValue();
        owner.headerView.setTranslationY(newTranslation);
        owner.recyclerContainer.setTranslationY(newTranslation);
        FrameLayout.LayoutParams params =
            ((FrameLayout.LayoutParams) owner.recyclerContainer.getLayoutParams());
        // For example, a translation of -40, a header height of 200 and a view height of 60 give
        // 40 + 200 - 60 = 180.
        params.height = (int) -newTranslation
            + ((NavBaseActivity) owner.activity).getHeaderHeight()
            - owner.headerView.getHeight();
        owner.recyclerContainer.setLayoutParams(params);
    }
}
