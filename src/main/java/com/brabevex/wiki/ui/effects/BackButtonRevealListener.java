/*
 * Hides the header's counter when the watched animation ends and fades the back button in, using
 * views found on the given activity.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageButton;

import com.brabevex.wiki.R;

import app.listener.AnimatorAdapter;

class BackButtonRevealListener extends AnimatorAdapter {
    final BaseTakeQuizActivity activity;

    BackButtonRevealListener(BaseTakeQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.findViewById(R.id.counterTV).setVisibility(View.GONE);
        activity.findViewById(R.id.sHeader_backBtn).setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first so the fade starts from invisible, even if the button was
        // already showing.
        activity.findViewById(R.id.sHeader_backBtn).setAlpha(0f);
        ((ImageButton) activity.findViewById(R.id.sHeader_backBtn))
                .animate()
                .alpha(1f);
    }
}
