/*
 * Scrolls the wiki fragment's horizontal scroll view all the way to the right for an Arabic
 * locale, and all the way to the left otherwise.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import com.brabevex.wiki.util.WikiUiUtils;

class ScrollToEdgeRunnable implements Runnable {

    final Cq1WikiFragment owner;

    ScrollToEdgeRunnable(Cq1WikiFragment owner) {this.owner = owner;}

    @Override
    public void run() {
        if (WikiUiUtils.isArabicLocale(owner.activity)) {
            owner.scrollView.fullScroll(View.FOCUS_RIGHT);
        } else {
            owner.scrollView.fullScroll(View.FOCUS_LEFT);
        }
    }
}
