/*
 * Turns the start of a swipe on the login pager into a back press, and ignores the end of a swipe.
 */
package com.brabevex.wiki.ui;

import com.brabevex.wiki.core.CustomViewPager;

class LoginSwipeBackFallbackListener implements CustomViewPager.OnSwipeListener {
    final LoginActivity activity;
    LoginSwipeBackFallbackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeEnd() {
    }

    @Override
    public void onSwipeStart() {
        // The back press goes out only when the login activity is not the root of its task.
        if (!activity.isTaskRoot()) {
            activity.onBackPressed();
        }
    }
}
