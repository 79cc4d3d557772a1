/*
 * Keeps the login activity's currentPage in step with the pager. It shows the soft keyboard on
 * page index 1 and hides it on every other page.
 */
package com.brabevex.wiki.ui;

import android.support.v4.view.ViewPager;

import thumb.url.AppUtils;

class LoginPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final LoginActivity activity;
    LoginPageChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.currentPage = position;
        if (position == 1) {
            AppUtils.showKeyboard(activity);
        } else {
            AppUtils.hideKeyboard(activity);
        }
    }
}
