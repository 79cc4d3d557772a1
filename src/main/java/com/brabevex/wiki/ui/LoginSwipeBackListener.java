/*
 * Maps the start of a swipe on the login pager to a back press. The end of a swipe does nothing.
 */
package com.brabevex.wiki.ui;

import com.brabevex.wiki.core.CustomViewPager;

class LoginSwipeBackListener implements CustomViewPager.OnSwipeListener {
    final LoginActivity activity;
    LoginSwipeBackListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSwipeEnd() {

    }

    @Override
    public void onSwipeStart() {
        // The back press is sent only when the activity is not its task's root.
        if (!activity.isTaskRoot()) {
            activity.onBackPressed();
        }
    }
}
