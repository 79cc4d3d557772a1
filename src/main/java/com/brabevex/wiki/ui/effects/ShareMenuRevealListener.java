/*
 * When the watched animation ends, swaps the header's exit button for the share and menu buttons
 * and fades both in. The share mock view becomes INVISIBLE rather than GONE, so it keeps its space
 * in the layout.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageButton;

import com.brabevex.wiki.R;

import app.listener.AnimatorAdapter;

class ShareMenuRevealListener extends AnimatorAdapter {
    final BaseTakeQuizActivity activity;

    ShareMenuRevealListener(BaseTakeQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.findViewById(R.id.exit_Btn).setVisibility(View.GONE);
        activity.findViewById(R.id.sHeader_share_btn).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.sHeader_menuBtn).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.sHeader_share_mock_mock).setVisibility(View.INVISIBLE);

        // Each button's alpha is set to 0 right after it becomes visible, so it fades in rather
        // than popping in.
        activity.findViewById(R.id.sHeader_share_btn).setAlpha(0f);
        ((ImageButton) activity.findViewById(R.id.sHeader_share_btn))
                .animate()
                .alpha(1f);

        activity.findViewById(R.id.sHeader_menuBtn).setAlpha(0f);
        ((ImageButton) activity.findViewById(R.id.sHeader_menuBtn))
                .animate()
                .alpha(1f);
    }
}
