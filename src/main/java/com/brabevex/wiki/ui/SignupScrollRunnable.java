/*
 * Scrolls the signup screen's svSigninRootView all the way to its bottom. It is a Runnable so it
 * can be posted and run later.
 */
package com.brabevex.wiki.ui;

import android.view.View;
import android.widget.ScrollView;

import com.brabevex.wiki.R;

class SignupScrollRunnable implements Runnable{
    final SignupActivity activity;
    SignupScrollRunnable(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScrollView mainScrollView = activity.findViewById(R.id.svSigninRootView);
        mainScrollView.fullScroll(View.FOCUS_DOWN);
    }


}
