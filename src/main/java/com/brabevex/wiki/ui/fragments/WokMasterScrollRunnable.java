/*
 * Scrolls the master-button row fully to one end depending on the locale: the left edge for an
 * Arabic locale and the right edge otherwise. The scroller is looked up in owner.rootView on every
 * run, so the root view must already be inflated.
 */
package com.brabevex.wiki.ui.fragments;

import android.widget.HorizontalScrollView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.util.WikiUiUtils;

class WokMasterScrollRunnable implements Runnable {
    final ScoreboardFragment owner;

    WokMasterScrollRunnable(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HorizontalScrollView scrollView;
        // 17 scrolls to the left edge, 66 to the right edge
        if (WikiUiUtils.isArabicLocale(owner.activity)) {
            scrollView = (HorizontalScrollView) owner.rootView.findViewById(R.id.wokmaster_scroller);
            scrollView.fullScroll(17);
        } else {
            scrollView = (HorizontalScrollView) owner.rootView.findViewById(R.id.wokmaster_scroller);
            scrollView.fullScroll(66);
        }
    }
}
